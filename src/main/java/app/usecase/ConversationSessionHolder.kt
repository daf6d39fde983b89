/*
 * Keeps a LinkRepository and a ConfigSource as private fields and has no members.
 */
package app.usecase

import repository.ConfigSource
import repository.LinkRepository

internal class ConversationSessionHolder(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource
)
