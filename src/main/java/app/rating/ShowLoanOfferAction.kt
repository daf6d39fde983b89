/*
 * Navigation action that empties the back stack and shows a new PendingLoanFragment, finishing all
 * fragment work before react returns.
 */
package app.rating

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.pendingloan.PendingLoanFragment
import com.zenkafinance.microloans.R

/**
 * Clears the back stack, adds the pending loan screen and runs the transaction at once.
 */
class ShowLoanOfferAction: RatingAction {
    override fun react(activity: FragmentActivity) {
        // The immediate pop removes every entry synchronously, before the add is committed.
        activity.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, PendingLoanFragment.newInstance())
                .addToBackStack("loans_stack")
                .commit()
        // Runs the queued commit now, so the pending loan fragment is attached by the time react
        // returns.
        activity.supportFragmentManager.executePendingTransactions()
    }

    /**
     * Equality depends only on type, and hashCode matches by using the class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowLoanOfferAction) return false
        return true
    }

    override fun hashCode(): Int = ShowLoanOfferAction::class.java.hashCode()
}
