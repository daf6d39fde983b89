package ui.fragment

import androidx.fragment.app.Fragment

/** Shows newFragment through the navigator; replace pops the top entry first, else it is added to the back stack. */
fun clearAndShow(navigator: FragmentNavigator, tag: String, replace: Boolean, newFragment: Fragment) =
    if (replace) navigator.clearAndShow(fragmentToAdd = newFragment, tag = tag)
    else navigator.addFragment(newFragment, tag, addToBackStack = true)
