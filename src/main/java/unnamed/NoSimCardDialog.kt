/*
 * Shows a rounded white alert about a missing SIM card that back presses and outside touches
 * cannot close, since it is not cancelable; its only way out is the OK button, which kills the
 * app's own process.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import android.os.Process
import androidx.appcompat.app.AlertDialog
import com.zenkafinance.microloans.R
import app.permission.rationale.PermissionRationale

class NoSimCardDialog : PermissionRationale {

    private fun killApp(dialog: DialogInterface, which: Int) {
        Process.killProcess(Process.myPid())
        dialog.dismiss()
    }

    override fun showFromContext(context: Context, afterDismiss: () -> Unit) {
        AlertDialog.Builder(context, R.style.RoundWhiteAlertDialog)
            .setTitle(R.string.no_sim_card_dialo_title)
            .setMessage(R.string.no_sim_card_dialog_message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, which -> killApp(dialog, which) }
            .show()
    }
}
