package app.errors

import app.permission.rationale.PermissionRationale
import app.permission.rationale.RationaleErrorMapper

/**
 * A server error becomes a dialog with the server's message as HttpErrorMapper reads it (its field
 * errors when it gives them, and StartActivity again after an AUTHENTICATION error); for anything
 * else it gives null, and the caller shows its generic dialog.
 */
class RationaleErrorMapperImpl(private val parser: JsonErrorParser) : RationaleErrorMapper {
    override fun map(throwable: Throwable?): PermissionRationale? =
        throwable?.let(HttpErrorMapper::toErrorWrapper)?.let(::ErrorWrapperRationale)
}
