/*
 * Closes the hosting activity and starts LoansActivity in its place.
 */
package auth.flow

import android.content.Intent
import androidx.fragment.app.Fragment
import com.solvonia.ke.microloans.loans.LoansActivity

class LoansRedirectStep : FragmentStep {
    override fun navigate(fragment: Fragment) {
        // finish() only requests closing, so the context is still available on the next lines.
        fragment.requireActivity().finish()
        val context = fragment.requireContext()
        val intent = Intent(context, LoansActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Holds no state, so every instance is equal.
     */
    override fun equals(other: Any?): Boolean = this === other || other is LoansRedirectStep

    override fun hashCode(): Int = javaClass.hashCode()
}
