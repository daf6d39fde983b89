package app.session

import app.chat.Configuration

/**
 * The chat session kept in memory: the configuration and the current auth token.
 */
interface SessionDataLocalDataSource {
    fun setAuthToken(authToken: String)

    fun clearAuthToken()

    fun getAuthToken(): String?

    fun setConfiguration(configuration: Configuration)

    fun getConfiguration(): Configuration?
}
