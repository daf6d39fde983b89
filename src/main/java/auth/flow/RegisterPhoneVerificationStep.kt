/*
 * Opens PhoneVerificationFragment with isFromRegister set after removing the register back stack
 * entry. It then records the new screen under start_stack, so later steps that pop start_stack
 * also remove it.
 */
package auth.flow

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.solvonia.ke.microloans.start.phone_verification.PhoneVerificationFragment
import com.zenkafinance.microloans.R

class RegisterPhoneVerificationStep : FragmentStep {
    override fun navigate(fragment: Fragment) {
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        // Pops up to and including the latest entry named register; if no entry has that name,
        // nothing is popped.
        fragmentManager.popBackStack("register", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainer,
                PhoneVerificationFragment.newInstance(isFromRegister = true),
                "PhoneVerificationFragmentTag"
            )
            .addToBackStack("start_stack")
            .commit()
    }

    override fun equals(other: Any?): Boolean = this === other || other is RegisterPhoneVerificationStep

    override fun hashCode(): Int = javaClass.hashCode()
}
