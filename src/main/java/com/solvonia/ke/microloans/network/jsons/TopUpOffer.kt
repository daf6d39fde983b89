/*
 * Holds the figures of a top-up offer as Gson reads them from JSON, each property bound to the
 * field of the same name. Money amounts and rates are doubles, while termDays and apr are
 * integers. Gson fills this class by reflection rather than through its constructor, so a field
 * absent from the JSON is left at 0.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class TopUpOffer(
    @SerializedName("commission")
    val commission: Double,
    @SerializedName("commissionRate")
    val commissionRate: Double,
    @SerializedName("interest")
    val interest: Double,
    @SerializedName("interestRate")
    val interestRate: Double,
    @SerializedName("penaltyRate")
    val penaltyRate: Double,
    @SerializedName("principal")
    val principal: Double,
    @SerializedName("principalAvailable")
    val principalAvailable: Double,
    @SerializedName("principalRequested")
    val principalRequested: Double,
    @SerializedName("termDays")
    val termDays: Int,
    @SerializedName("topUpTotal")
    val topUpTotal: Double,
    @SerializedName("total")
    val total: Double,
    @SerializedName("totalFeeRate")
    val totalFeeRate: Double,
    @SerializedName("totalOutstanding")
    val totalOutstanding: Double,
    @SerializedName("vat")
    val vat: Double,
    @SerializedName("apr")
    val apr: Int
)
