/*
 * Holds integer lower and upper bounds with an amount and a colour string.
 */
package com.solvonia.ke.microloans.network.jsons

data class BonusLevel(
    val lower: Int,
    val upper: Int,
    val amount: Int,
    val colour: String
)
