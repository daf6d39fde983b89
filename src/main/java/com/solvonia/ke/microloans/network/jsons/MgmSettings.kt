/*
 * With no @SerializedName, each JSON key must match its property name exactly.
 */
package com.solvonia.ke.microloans.network.jsons

data class MgmSettings(
    val referralMessage: String?,
    val referralAmount: String,
    val bonusLevels: List<BonusLevel>,
    val outstandingAmountThreshold: Int,
    val repaymentBonusOutstandingAmountThreshold: Int
)
