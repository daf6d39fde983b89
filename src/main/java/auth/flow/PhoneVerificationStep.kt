/*
 * Shows PhoneVerificationFragment in fragmentContainer under a fixed tag so it can be looked up
 * later, after first dropping earlier start_stack entries.
 */
package auth.flow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solvonia.ke.microloans.start.phone_verification.PhoneVerificationFragment
import com.zenkafinance.microloans.R

class PhoneVerificationStep : FragmentStep {
    override fun navigate(fragment: Fragment) {
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        // The pop is queued before the commit below, so it runs first; inclusive means the named
        // start_stack entry and everything above it go, and if no such entry exists nothing is
        // popped.
        fragmentManager.popBackStack("start_stack", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction()
            .addToBackStack("start_stack")
            .replace(
                R.id.fragmentContainer,
                PhoneVerificationFragment.newInstance(),
                "PhoneVerificationFragmentTag"
            ).commit()
    }

    override fun equals(other: Any?): Boolean = this === other || other is PhoneVerificationStep

    override fun hashCode(): Int = javaClass.hashCode()

}
