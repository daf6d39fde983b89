package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zenkafinance.microloans.R

/**
 * Builds the chat screen's dialogs.
 */
class ChatDialogFactory {

    fun leaveDialog(context: Context, onClick: () -> Unit): AlertDialog =
        AlertDialog.Builder(context)
            .setMessage(R.string.chat_leave_message)
            .setPositiveButton(R.string.chat_leave_confirm) { _, _ -> onClick() }
            .setNegativeButton(android.R.string.cancel, null)
            .create()

    companion object {
        /**
         * The dialog that asks whether to leave the chat; [onClick] runs when the user confirms.
         */
        fun createLeaveDialog(dialogFactory: ChatDialogFactory, context: Context, onClick: () -> Unit): AlertDialog =
            dialogFactory.leaveDialog(context, onClick)
    }
}
