/*
 * Gson-mapped bonus with a Double amount and the date field read into a Date.
 */
package com.solvonia.ke.microloans.network.jsons

import java.util.Date

import com.google.gson.annotations.SerializedName

data class Bonuse(
    @SerializedName("amount") val amount: Double,
    @SerializedName("date") val date: Date
)
