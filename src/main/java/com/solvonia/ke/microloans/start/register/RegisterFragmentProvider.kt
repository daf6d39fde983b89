/*
 * Wraps one fragment in a function that returns that same fragment on every call.
 */
package com.solvonia.ke.microloans.start.register

import androidx.fragment.app.Fragment

class RegisterFragmentProvider(private val thisViewModel: Fragment): (()->Fragment){
    override fun invoke(): Fragment {
        return thisViewModel
    }
}
