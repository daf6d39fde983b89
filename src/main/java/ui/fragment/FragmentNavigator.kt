/*
 * Swaps fragments inside one container of the given activity, fetching its FragmentManager lazily
 * on first use. addFragment replaces without animation and tags the fragment. replaceFragment uses
 * the fade transaction and leaves the fragment untagged.
 */
package ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ext.beginFadeTransaction
import com.solvonia.core.utils_android.base.BaseActivity

class FragmentNavigator(private val activity: BaseActivity, private val containerId: Int) {
    
    private val fragmentManagerHolder = lazy { activity.supportFragmentManager }
    private val fragmentManager: FragmentManager
        get() = fragmentManagerHolder.value

    fun clearAndShow(
        name: String? = null,
        fragmentToAdd: Fragment,
        tag: String = fragmentToAdd.javaClass.name,
        addToBackStack: Boolean = false
    ) {
        // Synchronously pops only the topmost back stack entry and does nothing when the stack is
        // empty, then commits the replace.
        fragmentManager.popBackStackImmediate()
        replaceFragment(
            fragmentToAdd = fragmentToAdd,
            tag = tag,
            addToBackStack = addToBackStack,
            commit = true
        )
    }

    fun addFragment(fragment: Fragment, tag: String = fragment.javaClass.name, addToBackStack: Boolean = false) {
        val transaction = fragmentManager.beginTransaction()
        // The same tag identifies the fragment and, when requested, names the back stack entry.
        transaction.replace(containerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    fun replaceFragment(
        fragmentToAdd: Fragment,
        tag: String = fragmentToAdd.javaClass.name,
        addToBackStack: Boolean = false,
        commit: Boolean = false
    ) {
        val fragmentManager = fragmentManager
        val transaction = fragmentManager.beginFadeTransaction()
        // Here tag only names the back stack entry; the fragment itself gets no tag.
        transaction.replace(containerId, fragmentToAdd)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        // commit defaults to false, so plain calls use commitAllowingStateLoss, which does not
        // throw after the activity's state is saved but may drop the change on restore.
        if (commit) {
            transaction.commit()
        } else {
            transaction.commitAllowingStateLoss()
        }
    }
}
