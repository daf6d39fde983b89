package com.solvonia.ke.microloans.network.jsons

import json.JsonKey

/**
 * Referral totals and the bonus list, each field read from the JSON key of the same name.
 */
data class ReferralSummary(
    @field:JsonKey("bonusBalance")
    val bonusBalance: Double,
    @field:JsonKey("bonusReceived")
    val bonusReceived: Double,
    @field:JsonKey("bonusUsed")
    val bonusUsed: Double,
    @field:JsonKey("bonuses")
    val bonuses: List<Bonuse>,
    @field:JsonKey("invitationCount")
    val invitationCount: Int,
    @field:JsonKey("referralCount")
    val referralCount: Int,
    @field:JsonKey("referralPaidLoans")
    val referralPaidLoans: Int
)
