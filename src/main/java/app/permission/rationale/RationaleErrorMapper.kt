package app.permission.rationale

/** Picks the rationale that explains a failure to the user. */
interface RationaleErrorMapper {
    fun map(throwable: Throwable?): PermissionRationale?
}
