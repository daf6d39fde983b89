/*
 * Tracks the last chosen credit and term, defaulting to the limit and maximum term.
 */
package app.dto

data class CreditLimitSet(
        val creditLimit: AskCreditLimitDto,
        var lastSetCredit: Int = creditLimit.creditLimit,
        var lastSetTerm: Int = creditLimit.term.max
)
