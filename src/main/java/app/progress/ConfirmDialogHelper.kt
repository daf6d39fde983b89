package app.progress

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.permission.rationale.PermissionRationale
import app.resources.R

class ConfirmDialogHelper : PermissionRationale {

    /**
     * Dismisses the dialog before running afterDismiss, so the callback runs only once the dialog
     * is closing.
     */
    override fun showFromContext(context: Context, afterDismiss: () -> Unit) {
        AlertDialog.Builder(context, R.style.DialogTheme)
            .o(R.string.dialog_title)
            .g(R.string.dialog_message)
            .d(false)
            .l(R.string.dialog_button) { dialog, _ -> dialog.dismissAndRun(afterDismiss)}
            .r()
    }

    private fun DialogInterface.dismissAndRun(afterDismiss: () -> Unit) {
        dismiss()
        afterDismiss()
    }

}
