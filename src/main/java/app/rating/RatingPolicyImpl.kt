/*
 * Decides rating-prompt eligibility from loan status using one persisted flag, "pending_exist". A
 * status with only a pending loan sets the flag, and an empty status clears it. A later
 * non-pending active loan earns the prompt while the flag is set, unless a rate key blocks it.
 */
package app.rating

import app.loan.model.LoanStatusDto
import app.settings.SurveyComboManager
import app.storage.PrefStore

class RatingPolicyImpl(
    private val prefsFacade: PrefStore,
    private val surveyMan: SurveyComboManager,
) : RatingPolicy {

    // Remembers whether a pending loan existed so that the prompt shows once the loan gets accepted
    override fun shouldShowRatingPrompt(status: LoanStatusDto): Boolean {

        if (status.getPendingLoan() == null && status.getActiveLoan() == null) {
            prefsFacade.putBoolean(false, "pending_exist")

            return false
        } else if (status.getPendingLoan() != null && status.getActiveLoan() == null) {
            prefsFacade.putBoolean(true, "pending_exist")

            return false
        } else if (status.getActiveLoan() != null && status.getActiveLoan()?.isPending()!! == false && prefsFacade.getBoolean("pending_exist")) {

            // The flag is cleared before the rate keys are read, so the prompt is offered at most
            // once per change from pending to active. For example, a pending-only status then an
            // active status returns true, and the same active status again returns false.
            prefsFacade.putBoolean(false, "pending_exist")

            if (prefsFacade.getBoolean("user_rate_app_key_12sad")) {
                return false
            } else if (!prefsFacade.getBoolean("user_rate_app_key")) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }

    override fun isSurveyAvailable(): Boolean {
        return surveyMan.hasSurveys()
    }


    /**
     * Setting this key makes later eligible transitions return false.
     */
    override fun markAnswered() {
        prefsFacade.putBoolean(true, "user_rate_app_key")
    }
}
