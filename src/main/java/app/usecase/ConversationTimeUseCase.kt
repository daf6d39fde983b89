/*
 * Sets the current conversation's time to the given Long through the link repository. It uses the
 * stored session ID and throws NotInitializedException when none exists.
 */
package app.usecase

import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class ConversationTimeUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun updateConversationTime(time: Long) {
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        conversationRepository.updateConversationTime(sessionId = sessionId, time = time)
    }
}
