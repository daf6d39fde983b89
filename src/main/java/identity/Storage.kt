package identity

/**
 * Makes the id an anonymous chat user signs up with.
 */
interface Storage {
    fun generateUserId(): String
}
