package navigation

import androidx.fragment.app.Fragment
import ui.fragment.FragmentNavigator

/**
 * Shows [fragment] in the navigator's container: with the fade transition when [withAnimation],
 * else by a plain replace; [addToBackStack] lets back return to the previous screen.
 */
fun showFragment(
    navigator: FragmentNavigator,
    fragment: Fragment,
    addToBackStack: Boolean = false,
    withAnimation: Boolean = false
) {
    if (withAnimation) {
        navigator.replaceFragment(fragment, addToBackStack = addToBackStack)
    } else {
        navigator.addFragment(fragment, addToBackStack = addToBackStack)
    }
}

@JvmName("showFragmentOn")
fun FragmentNavigator.showFragment(fragment: Fragment, addToBackStack: Boolean = false, animate: Boolean = false) =
    showFragment(this, fragment, addToBackStack, animate)
