package app.chat

/**
 * The author of a message: NoUser is the person using the app, OtherUser anyone answering.
 */
sealed class User {
    object NoUser : User()

    data class OtherUser(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val imageUrl: String?,
    ) : User()
}
