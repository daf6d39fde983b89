package app.rating

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.loans.active.ActiveLoanFragment
import app.ratedialog.RateAppDialogLauncher
import com.zenkafinance.microloans.R
import org.koin.android.ext.android.get

/**
 * Clears the back stack and adds the active loan details screen.
 */
class ShowLoanDetailsAction: RatingAction {
    override fun react(activity: FragmentActivity) {
        // The inclusive pop clears everything and the add queues after it, so details become the
        // sole back-stack entry.
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, ActiveLoanFragment())
                .addToBackStack("loan_Details_stack")
                .commit()
        // The rating policy chose this action: the first accepted loan asks for a rating.
        activity.get<RateAppDialogLauncher>().show(activity.supportFragmentManager)
    }

    /**
     * All instances are equal, so resolved actions compare by type alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowLoanDetailsAction) return false
        return true
    }

    override fun hashCode(): Int = ShowLoanDetailsAction::class.java.hashCode()
}
