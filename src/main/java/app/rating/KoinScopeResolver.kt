package app.rating

/** The rating policy's record of the user's first accepted loan. */
interface KoinScopeResolver {
    fun markFirstLoanAccepted()
}
