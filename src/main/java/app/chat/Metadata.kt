package app.chat

/**
 * The user details sent to the chat; null fields are left out of the request.
 */
data class Metadata(
    val firstName: String? = null,
    val lastName: String? = null,
    val name: String? = null,
    val locale: String? = null,
    val timeZone: String? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val extraParams: Map<String, String>? = null,
)
