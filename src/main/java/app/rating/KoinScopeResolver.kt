package app.rating

/** The rating policy's record that the user answered the rating prompt. */
interface KoinScopeResolver {
    fun markAnswered()
}
