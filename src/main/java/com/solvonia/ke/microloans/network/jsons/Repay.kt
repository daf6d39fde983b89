package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

import app.dto.Repayment

data class Repay(
    @SerializedName("fullRepayment")
    val fullRepayment: Boolean,
    @SerializedName("repaymentAmount")
    val repaymentAmount: Double
) {
    /**
     * Always sends a partial repayment whose amount is the given repayment's principal.
     */
    constructor(dto: Repayment) : this(
            false,
            dto.principal
        )
}
