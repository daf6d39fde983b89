package app.errors

import app.permission.rationale.PermissionRationale
import app.permission.rationale.RationaleErrorMapper
import com.solvonia.ke.microloans.start.StartActivity
import com.zenkafinance.microloans.R

/**
 * A server error becomes a dialog with the server's message; for anything else it gives null, and
 * the caller shows its generic dialog.
 */
class RationaleErrorMapperImpl(private val parser: JsonErrorParser) : RationaleErrorMapper {
    override fun map(throwable: Throwable?): PermissionRationale? {
        val error = parser.parse(throwable) ?: return null
        val wrapper = ErrorWrapper(R.string.http_unknown_error, R.string.please_try_again_later_exception_dialog) { context ->
            // As in HttpErrorMapper: after an AUTHENTICATION error, OK opens the start again.
            if (error.code == "AUTHENTICATION") StartActivity.start(context)
        }
        wrapper.message = error.message.orEmpty()
        return ErrorWrapperRationale(wrapper)
    }
}
