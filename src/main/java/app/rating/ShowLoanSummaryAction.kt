/*
 * Navigation action that empties the back stack and adds a new PendingMpesaFragment under the
 * entry name "loans_stack".
 */
package app.rating

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.pendingloan.PendingMpesaFragment
import com.zenkafinance.microloans.R

/**
 * Clears the back stack and adds the pending M-Pesa screen.
 */
class ShowLoanSummaryAction: RatingAction {
    override fun react(activity: FragmentActivity) {
        // The pop is queued like the commit that follows it, so the pop runs first and no earlier
        // entry stays beneath the new fragment.
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, PendingMpesaFragment.newInstance())
                .addToBackStack("loans_stack")
                .commit()
    }

    /**
     * Any two instances are equal, and hashCode matches by using the class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowLoanSummaryAction) return false
        return true
    }

    override fun hashCode(): Int = ShowLoanSummaryAction::class.java.hashCode()
}
