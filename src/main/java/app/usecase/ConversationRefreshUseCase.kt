/*
 * Refreshes the current conversation. It pairs the stored session ID with the configuration's
 * conversation init referral and passes both to the link repository.
 */
package app.usecase

import errors.NotInitializedException
import repository.ConfigSource
import repository.LinkRepository

internal class ConversationRefreshUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
) {
    suspend fun refreshConversation() {
        // If either value is missing, NotInitializedException is thrown before any repository
        // call, and configuration is checked first.
        val configuration = sessionDataRepository.getConfiguration() ?: throw NotInitializedException()
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        conversationRepository.refreshConversation(sessionId, configuration.conversationInitReferral)
    }
}
