/*
 * Keeps a ConfigSource as a private field with no other members.
 */
package app.usecase

import repository.ConfigSource

internal class SessionDataHolder(
    private val sessionDataRepository: ConfigSource
)
