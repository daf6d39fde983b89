/*
 * Sends feedback metadata for the current conversation through the link repository. It resolves
 * the session ID first and throws NotInitializedException if none is stored.
 */
package app.usecase

import app.chat.Metadata
import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class FeedbackUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun sendFeedback(metadata: Metadata) {
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        conversationRepository.sendFeedback(sessionId, metadata)
    }
}
