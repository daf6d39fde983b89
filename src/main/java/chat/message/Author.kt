package chat.message

/**
 * Who wrote a chat item: the app's user shows no name, others their names and picture.
 */
sealed class Author {
    object AnonymousAuthor : Author()

    data class NamedAuthor(
        val id: String,
        val firstName: String?,
        val lastName: String?,
        val profilePictureUrl: String?,
    ) : Author()
}
