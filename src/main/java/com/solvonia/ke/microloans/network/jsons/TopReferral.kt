/*
 * Plain record of a referrer's name, age, referral count and bonus.
 */
package com.solvonia.ke.microloans.network.jsons

data class TopReferral(
    val age: Int,
    val bonusReceived: Float,
    val name: String,
    val referralCount: Int
)
