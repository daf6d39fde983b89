/*
 * A navigation action performed relative to the given hosting fragment.
 */
package auth.flow

import androidx.fragment.app.Fragment

interface FragmentStep {
    fun navigate(fragment: Fragment)
}
