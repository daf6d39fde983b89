/*
 * Sends a text message to the current conversation and returns the ChatMessageEvent from
 * LinkRepository.sendMessage, throwing MissingSessionException before sending when no conversation
 * id is stored.
 */
package app.usecase

import app.chat.ChatMessageEvent
import exception.MissingSessionException
import repository.ConfigSource
import repository.LinkRepository

class SendMessageUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun sendButtonEvent(message: String): ChatMessageEvent {
        val conversationId = sessionDataRepository.getConversationId() ?: throw MissingSessionException()
        return conversationRepository.sendMessage(conversationId, message)
    }
}
