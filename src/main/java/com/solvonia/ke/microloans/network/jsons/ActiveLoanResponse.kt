/*
 * Bundles a loan-status reply whose parts (current loan, extension and top-up offers, top-up
 * settings, pending application) are all nullable.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

/**
 * The JSON key activeApplication maps to pendingApplication.
 */
data class ActiveLoanResponse(
    @field:SerializedName("activeLoan") val activeLoan: ActiveLoan?,
    @field:SerializedName("extensionOffers") val extensionOffers: List<ExtensionOffer>?,
    @field:SerializedName("topUpOffer") val topUpOffer: TopUpOffer?,
    @field:SerializedName("topUpSettings") val topUpSettings: TopUpSettings?,
    @field:SerializedName("activeApplication") val pendingApplication: PendingApplication?
)
