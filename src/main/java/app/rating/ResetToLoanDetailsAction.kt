/*
 * Navigation action that discards the whole back stack and adds a fresh ActiveLoanFragment under
 * the entry name "loan_Details_stack".
 */
package app.rating

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.loans.active.ActiveLoanFragment
import com.zenkafinance.microloans.R

/**
 * Clears the back stack and adds the active loan details screen.
 */
class ResetToLoanDetailsAction: RatingAction {
    override fun react(activity: FragmentActivity) {
        // The pop is queued rather than run at once. The commit below is queued after it, so the
        // new fragment is added to an emptied stack.
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, ActiveLoanFragment())
                .addToBackStack("loan_Details_stack")
                .commit()
    }

    /**
     * All instances are equal, and hashCode is based on the class, so actions compare by type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResetToLoanDetailsAction) return false
        return true
    }

    override fun hashCode(): Int = ResetToLoanDetailsAction::class.java.hashCode()
}
