package repository

import app.chat.Configuration

/**
 * The chat session's stored state: configuration, ids and token.
 */
interface ConfigSource {
    val userId: String?

    fun getSessionId(): String?

    fun getConversationId(): String?

    fun getDeviceId(): String?

    fun getAuthToken(): String?

    fun setAuthToken(authToken: String)

    fun getConfiguration(): Configuration?

    fun saveConfiguration(configuration: Configuration)

    fun clear()
}
