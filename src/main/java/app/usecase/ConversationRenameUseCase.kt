/*
 * Renames the current conversation under the stored session ID. If no session ID is stored,
 * NotInitializedException is thrown and the repository is never called.
 */
package app.usecase

import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class ConversationRenameUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun renameConversation(name: String) {
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        conversationRepository.renameConversation(sessionId = sessionId, name = name)
    }
}
