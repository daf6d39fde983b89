/*
 * Shows an ErrorWrapper as a non-cancelable alert with a single OK button. If no wrapper is given,
 * a generic unknown-error title and a try-later reason are used.
 */
package app.errors

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.permission.rationale.PermissionRationale
import com.zenkafinance.microloans.R

class ErrorWrapperRationale(private val errorWrapper: ErrorWrapper = ErrorWrapper(R.string.http_unknown_error, R.string.please_try_again_later_exception_dialog)) : PermissionRationale {

    override fun showFromContext(context: Context, afterDismiss: () -> Unit) {
        // An empty message means no text was set, for example by HttpErrorMapper, so the reason
        // resource is used instead.
        val message = if (errorWrapper.message.isEmpty()) context.getString(errorWrapper.reason) else errorWrapper.message
        AlertDialog.Builder(context, R.style.RoundWhiteAlertDialog)
            .setMessage(message)
            .setTitle(errorWrapper.title)
            .setCancelable(false)
            .setNegativeButton(R.string.ok) { int, _ ->
                int.dismiss()
                // The wrapper's own action runs first, then the caller's callback. An
                // authentication error therefore navigates before the caller continues.
                errorWrapper.doWhatNeedsToBeDone(context)
                afterDismiss()
            }
            .show()
    }

}
