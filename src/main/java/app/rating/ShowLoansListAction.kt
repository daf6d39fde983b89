/*
 * Navigation action that pops the top back stack entry and replaces the container's fragment with
 * an InviteFriendFragment.
 */
package app.rating

import androidx.fragment.app.FragmentActivity
import com.zenkafinance.microloans.R
import app.invite.InviteFriendFragment

class ShowLoansListAction: RatingAction {
    override fun react(activity: FragmentActivity) {
        // Only the top entry is removed, synchronously, so deeper entries stay below the new one.
        activity.supportFragmentManager.popBackStackImmediate()
        activity.supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, InviteFriendFragment())
                .addToBackStack("loans_stack")
                .commit()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowLoansListAction) return false
        return true
    }

    override fun hashCode(): Int = ShowLoansListAction::class.java.hashCode()
}
