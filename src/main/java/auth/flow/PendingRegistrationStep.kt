/*
 * Shows PendingRegistrationFragment in fragmentContainer and records the transaction under the
 * start_stack name, so Back returns to the previous screen and PhoneVerificationStep can later pop
 * it.
 */
package auth.flow

import androidx.fragment.app.Fragment
import com.solvonia.ke.microloans.start.pending_register.PendingRegistrationFragment
import com.zenkafinance.microloans.R

class PendingRegistrationStep : FragmentStep {
    override fun navigate(fragment: Fragment) {
        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .addToBackStack("start_stack")
            .replace(R.id.fragmentContainer, PendingRegistrationFragment())
            .commit()
    }

    override fun equals(other: Any?): Boolean = this === other || other is PendingRegistrationStep

    override fun hashCode(): Int = javaClass.hashCode()
}
