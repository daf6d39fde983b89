/*
 * Chat authentication is either absent or a JWT tied to one user and conversation.
 */
package app.chat

sealed class AuthState {

    object Unauthenticated : AuthState()
    data class JwtToken(
        val userId: String,
        val conversationId: String,
        val token: String
    ) : AuthState()
}
