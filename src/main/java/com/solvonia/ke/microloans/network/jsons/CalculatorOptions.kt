/*
 * Gson-mapped bounds and step sizes for amount and term; defaultTerm is nullable, so it can be
 * null when the JSON omits it.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class CalculatorOptions(
    @SerializedName("amountStep") val  amountStep: Int,
    @SerializedName("maxTerm") val maxTerm: Int,
    @SerializedName("minAmount") val minAmount: Int,
    @SerializedName("minTerm") val minTerm: Int,
    @SerializedName("termStep") val termStep: Int,
    @SerializedName("maxAmount") val maxAmount: Int,
    @SerializedName("defaultTerm") val defaultTerm: Int?
)
