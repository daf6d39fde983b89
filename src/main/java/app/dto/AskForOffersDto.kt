/*
 * Carries a requested principle and term, both whole numbers, for offers.
 */
package app.dto

data class AskForOffersDto
(
    val principle: Int,
    val term: Int
)
