/*
 * All three calls suspend, so they must run inside a coroutine.
 */
package repository

import app.chat.Credentials

/**
 * Signs in to the chat server.
 */
interface AuthenticationRepository {
    /**
     * Besides the instance id, it takes the same three fields that Identity.Jwt carries.
     */
    suspend fun fetchToken(instanceId: String, userId: String, conversationId: String, jwtToken: String): String

    suspend fun fetchCredentials(instanceId: String, userId: String): Credentials

    suspend fun signIn(instanceId: String, credentials: Credentials): String
}
