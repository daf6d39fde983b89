/*
 * Gson maps each property of one loan option to the JSON key named in its SerializedName
 * annotation, and installments holds a nested list of Installment objects.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

/**
 * Principal, term, installmentCount and apr are Int while the other amounts and rates are Double,
 * so a fractional JSON value in an Int field fails to parse.
 */
data class LoansOptions(
    @SerializedName("optionKey") val optionKey: String,
    @SerializedName("productName") val productName: String,
    @SerializedName("term") val term: Int,
    @SerializedName("principal") val principal: Int,
    @SerializedName("installmentCount") val installmentCount: Int,
    @SerializedName("installments") val installments: List<Installment>,
    @SerializedName("interest") val interest: Double,
    @SerializedName("commission") val commission: Double,
    @SerializedName("total") val total: Double,
    @SerializedName("disbursementAmount") val disbursementAmount: Double,
    @SerializedName("interestRate") val interestRate: Double,
    @SerializedName("commissionRate") val commissionRate: Double,
    @SerializedName("totalFeeRate") val totalFeeRate: Double,
    @SerializedName("penaltyRate") val penaltyRate: Double,
    @SerializedName("apr") val apr: Int
)
