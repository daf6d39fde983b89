/*
 * Shows a modal alert that the user cannot cancel and that has one button; it runs a callback only
 * after that button closes the dialog.
 */
package app.progress

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.permission.rationale.PermissionRationale
import com.zenkafinance.microloans.R

class ConfirmDialogHelper : PermissionRationale {

    override fun showFromContext(context: Context, afterDismiss: () -> Unit) {
        AlertDialog.Builder(context, R.style.DialogTheme)
            .setTitle(R.string.dialog_title)
            .setMessage(R.string.dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_button) { dialog, _ -> dialog.dismissAndRun(afterDismiss)}
            .show()
    }

    /**
     * The dialog is closed before the callback runs. Because the dialog is not cancelable, this
     * button is the only path to afterDismiss.
     */
    private fun DialogInterface.dismissAndRun(afterDismiss: () -> Unit) {
        dismiss()
        afterDismiss()
    }

}
