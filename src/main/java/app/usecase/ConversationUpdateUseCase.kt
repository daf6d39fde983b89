/*
 * Passes a time string for the current conversation to the link repository's update call, keyed by
 * the stored session ID, which must already be set.
 */
package app.usecase

import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class ConversationUpdateUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun updateConversation(time: String) {
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        conversationRepository.updateConversation(sessionId = sessionId, time = time)
    }
}
