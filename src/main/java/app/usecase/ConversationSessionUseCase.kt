/*
 * Holds a link repository and a session source but defines no operations.
 */
package app.usecase

import repository.ConfigSource
import repository.LinkRepository

internal class ConversationSessionUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
)
