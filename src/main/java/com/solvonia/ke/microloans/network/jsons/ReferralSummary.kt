/*
 * Holds the referral data Gson reads from JSON: bonus amounts as Double, counts as Int and a list
 * of Bonuse entries, each property taken from the JSON key named in its annotation.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class ReferralSummary(
    @field:SerializedName("bonusBalance")
    val bonusBalance: Double,
    @field:SerializedName("bonusReceived")
    val bonusReceived: Double,
    @field:SerializedName("bonusUsed")
    val bonusUsed: Double,
    @field:SerializedName("bonuses")
    val bonuses: List<Bonuse>,
    @field:SerializedName("invitationCount")
    val invitationCount: Int,
    @field:SerializedName("referralCount")
    val referralCount: Int,
    @field:SerializedName("referralPaidLoans")
    val referralPaidLoans: Int
)
