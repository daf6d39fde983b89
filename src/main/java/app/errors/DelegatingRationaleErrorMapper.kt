/*
 * Picks the rationale to show for a failure. HTTP errors go to the wrapped mapper, a missing SIM
 * card gets its own dialog, and null or any other throwable falls back to ConfirmDialogHelper.
 */
package app.errors

import app.permission.rationale.PermissionRationale
import app.permission.rationale.RationaleErrorMapper
import app.progress.ConfirmDialogHelper
import com.solvonia.core.exceptions.NoSimCardInPhone
import retrofit2.HttpException
import unnamed.NoSimCardDialog

class DelegatingRationaleErrorMapper(private val delegate: RationaleErrorMapper) : RationaleErrorMapper {
    override fun map(throwable: Throwable?): PermissionRationale? {
        return when (throwable) {
            null -> ConfirmDialogHelper()
            is HttpException -> delegate.map(throwable)
            is NoSimCardInPhone -> {
                NoSimCardDialog()
            }
            else -> ConfirmDialogHelper()
        }
    }
}
