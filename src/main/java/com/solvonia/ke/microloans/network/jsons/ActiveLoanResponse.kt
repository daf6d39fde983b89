package com.solvonia.ke.microloans.network.jsons

import serialization.JsonName

/**
 * Every section is nullable, so any may be absent; JSON key activeApplication fills
 * pendingApplication.
 */
data class ActiveLoanResponse(
    @field:JsonName("activeLoan") val activeLoan: ActiveLoan?,
    @field:JsonName("extensionOffers") val extensionOffers: List<ExtensionOffer>?,
    @field:JsonName("topUpOffer") val topUpOffer: TopUpOffer?,
    @field:JsonName("topUpSettings") val topUpSettings: TopUpSettings?,
    @field:JsonName("activeApplication") val pendingApplication: PendingApplication?
)
