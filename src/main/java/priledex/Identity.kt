package priledex

/**
 * Who talks to the chat: an anonymous user, whose id the SDK generates and keeps per instance, or
 * a user signed in with a JWT.
 */
public sealed class Identity {

    public object Anonymous : Identity()

    public data class Jwt(
        val userId: String,
        val conversationId: String,
        val token: String,
    ) : Identity()
}
