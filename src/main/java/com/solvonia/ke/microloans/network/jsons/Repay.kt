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
     * Sends the given repayment's principal, flagged full or partial as the repayment is.
     */
    constructor(dto: Repayment) : this(
            dto.isFullRepayment,
            dto.principal
        )
}
