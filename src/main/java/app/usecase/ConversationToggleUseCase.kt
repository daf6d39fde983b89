/*
 * Enables or disables the current conversation through the link repository. The session ID comes
 * from the config source and must exist, or NotInitializedException is thrown.
 */
package app.usecase

import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class ConversationToggleUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun setConversationEnabled(value: Boolean) {
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        conversationRepository.setConversationEnabled(value, sessionId)
    }
}
