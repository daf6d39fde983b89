package app.permission.rationale

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A message for the user (an error, or why a permission is needed), shown as a dialog.
 * afterDismiss runs once the user closes it.
 */
interface PermissionRationale {

    fun showFromContext(context: Context, afterDismiss: () -> Unit = {})

    fun showFromFragment(fragment: Fragment, afterDismiss: () -> Unit = {}) =
        showFromContext(fragment.requireContext(), afterDismiss)
}
