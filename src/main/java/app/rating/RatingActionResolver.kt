package app.rating

import app.loan.model.LoanStatusDto
import app.loan2.UserRegistrationSetter

/**
 * Resolver responsible for translating user loan info into a rating action.
 */
interface RatingActionResolver : UserRegistrationSetter {

    /**
     * Resolves the appropriate rating action for [status].
     */
    fun resolveAction(status: LoanStatusDto): RatingAction
}
