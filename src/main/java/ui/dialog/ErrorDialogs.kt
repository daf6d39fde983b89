/*
 * Shows a non-cancelable warning alert whose OK button dismisses it, and falls back to a generic
 * error string when no message is given.
 */
package ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.zenkafinance.microloans.R

public class ErrorDialogs(){

    private fun showErrorDialog(context: Context, message: String?){
        AlertDialog.Builder(context, R.style.RoundWhiteAlertDialog).setTitle(R.string.warining)
            .setMessage(message ?: context.getString(R.string.error_occured)).setCancelable(false)
            .setPositiveButton(R.string.ok) { di, i ->
                dismissDialog(di, i)
            }.show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    fun showError(context: Context, message: String? = null) {
        // Only an Activity that is neither destroyed nor finishing gets a dialog, and any other
        // Context is silently ignored.
        if (context is Activity) {
            val activity = context
            if (!activity.isDestroyed && !activity.isFinishing) {
                showErrorDialog(context, message)
            }
        }
    }
}
