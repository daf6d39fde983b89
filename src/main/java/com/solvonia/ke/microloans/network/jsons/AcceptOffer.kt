package com.solvonia.ke.microloans.network.jsons

import app.loan.model.LoanDetailsDto
import com.google.gson.annotations.SerializedName

/**
 * Accepts one of the offers the server gave: its optionKey names product, principal and term.
 */
data class AcceptOffer(
    @SerializedName("optionKey") val optionKey: String
) {
    constructor(offer: LoanDetailsDto) : this(offer.optionKey)
}
