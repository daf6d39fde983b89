package app.dto

/**
 * Repaid loans and both surplus values stay Strings and are never parsed here, unlike the Int
 * counts.
 */
data class Referral(val invitedFriends: Int, val numberOfRepaidLoans: String, val referralCount: Int, val accumulatedSurplus: String, val currentSurplus: String, val shouldShow: Boolean)
