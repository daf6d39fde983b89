/*
 * Gson-mapped credit limit with a calculation-in-progress flag and the calculatorOptions key read
 * into calcOptions.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class CreditLimit(
    @SerializedName("creditLimit") val creditLimit: Int,
    @SerializedName("calculationInProgress") val calculationInProgress: Boolean,
    @SerializedName("calculatorOptions") val calcOptions: CalculatorOptions
)
