/*
 * Minimum top-up amount and the step between amounts, both read by Gson.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class TopUpSettings(
    @SerializedName("amountStep")
    val amountStep: Double,
    @SerializedName("minAmount")
    val minAmount: Double
)
