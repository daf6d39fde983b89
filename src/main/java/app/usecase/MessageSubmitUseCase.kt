package app.usecase

import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class MessageSubmitUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun submitMessage(message: String) {
        // Throws NotInitializedException when no session id is stored, so nothing is submitted.
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        conversationRepository.submitMessage(sessionId, message)
    }
}
