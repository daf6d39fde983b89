/*
 * Pairs a credit-limit slider with a top-up eligibility result, comparing and hashing by both
 * fields, so instances with equal fields are equal and share a hash code.
 */
package app.dto

import app.loan.model.TopUpEligibilityDto

class TopUpAvailable constructor(
    val creditLimit: AmountSlider,
    val canBeShown: TopUpEligibilityDto
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopUpAvailable) return false

        if (creditLimit != other.creditLimit) return false
        if (canBeShown != other.canBeShown) return false

        return true
    }

    override fun hashCode(): Int {
        var result = creditLimit.hashCode()
        result = 31 * result + canBeShown.hashCode()
        return result
    }

    override fun toString(): String {
        return "TopUpAvailible(creditLimit=$creditLimit, canBeShown=$canBeShown)"
    }
}
