package app.usecase

import exception.MissingSessionException
import repository.ConfigSource
import repository.LinkRepository

class SendMessageUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun sendMessage(message: String) {
        // With no stored conversation id this throws MissingSessionException before anything is
        // sent.
        val conversationId = sessionDataRepository.getConversationId() ?: throw MissingSessionException()
        conversationRepository.sendMessage(conversationId, message)
    }
}
