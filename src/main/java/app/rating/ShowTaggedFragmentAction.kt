/*
 * Navigation action that pops the top entry, then shows a LoanProcessFragment tagged "TAGG" unless
 * one with that tag is already present.
 */
package app.rating

import androidx.fragment.app.FragmentActivity
import app.loanprocess.LoanProcessFragment
import com.zenkafinance.microloans.R

/**
 * Displays the tagged loan process fragment while avoiding duplicates.
 */
class ShowTaggedFragmentAction: RatingAction {
    override fun react(activity: FragmentActivity) {
        // The pop runs synchronously, so the tag lookup below sees the stack after the removal.
        activity.supportFragmentManager.popBackStackImmediate()
        // If a "TAGG" fragment survives the pop, nothing is committed, so repeated calls do not
        // stack duplicates.
        if (activity.supportFragmentManager.findFragmentByTag("TAGG") == null) {
            activity.supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, LoanProcessFragment(), "TAGG")
                    .addToBackStack("loans_stack")
                    .commit()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowTaggedFragmentAction) return false
        return true
    }

    override fun hashCode(): Int = ShowTaggedFragmentAction::class.java.hashCode()
}
