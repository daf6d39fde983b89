/*
 * Tells the user the app version is no longer supported, using the given server message. The
 * dialog offers to open the app's store listing or to close the app by killing its own process.
 */
package app.errors

import android.content.Context
import android.os.Process
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.utils.openStoreListing
import app.permission.rationale.PermissionRationale
import com.zenkafinance.microloans.R

class UpdateRequiredRationale(private val message: String) : PermissionRationale {
    override fun showFromContext(
        context: Context,
        afterDismiss: () -> Unit
    ) {

    }

    /**
     * Only this entry point shows a dialog, and neither button calls afterDismiss.
     */
    override fun showFromFragment(
        fragment: Fragment,
        afterDismiss: () -> Unit
    ) {
        AlertDialog.Builder(fragment.requireContext(), R.style.RoundWhiteAlertDialog)
            .setTitle(R.string.deprecated_api_title)
            .setMessage(message)
            .setPositiveButton(R.string.update_app) { int, _ ->
                fragment.requireContext().openStoreListing()
            }
            .setNegativeButton(R.string.close_app) { int, _ ->
                Process.killProcess(Process.myPid())
                int.dismiss()
            }
            .show()
    }
}
