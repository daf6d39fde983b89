/*
 * Navigation action that clears the back stack and replaces the container's fragment with a
 * SurveyFragment built from loanId, which may be null.
 */
package app.rating

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zenkafinance.microloans.R
import survey2.SurveyFragment

/**
 * Opens the survey for the supplied loan id.
 */
class ShowSpecificLoanAction( private val loanId: String? = null ): RatingAction {
    override fun react(activity: FragmentActivity) {
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, SurveyFragment.newInstance(loanId))
                .addToBackStack("loans_stack")
                .commit()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowSpecificLoanAction) return false
        // Unlike the other actions, two instances are equal only when their loan ids match.
        if (loanId != other.loanId) return false
        return true
    }

    /**
     * A null loanId hashes to 0, because Kotlin's hashCode on a nullable value returns 0 for null.
     */
    override fun hashCode(): Int = loanId.hashCode()
}
