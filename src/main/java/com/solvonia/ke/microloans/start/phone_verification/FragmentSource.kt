/*
 * Wraps a fragment in a function that hands back the same instance on every call.
 */
package com.solvonia.ke.microloans.start.phone_verification

import androidx.fragment.app.Fragment

class FragmentSource(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
