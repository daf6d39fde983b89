/*
 * Submits a text message for the current conversation and returns the chat message event from the
 * link repository. A missing session ID throws NotInitializedException first.
 */
package app.usecase

import app.chat.ChatMessageEvent
import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class MessageSubmitUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun sendMessage(message: String): ChatMessageEvent {
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        return conversationRepository.submitMessage(sessionId, message)
    }
}
