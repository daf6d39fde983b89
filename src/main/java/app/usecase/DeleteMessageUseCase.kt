/*
 * Deletes one message by id in the current conversation, throwing MissingSessionException when no
 * conversation id is stored, so nothing is sent to LinkRepository in that case.
 */
package app.usecase

import exception.MissingSessionException
import repository.ConfigSource
import repository.LinkRepository

class DeleteMessageUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun deleteMessage(messageId: Long) {
        val conversationId = sessionDataRepository.getConversationId() ?: throw MissingSessionException()
        conversationRepository.deleteMessage(conversationId, messageId)
    }
}
