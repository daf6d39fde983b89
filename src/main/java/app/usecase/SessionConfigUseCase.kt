/*
 * Saves a given configuration into the injected config source and returns nothing.
 */
package app.usecase

import app.chat.Configuration
import repository.ConfigSource

internal class SessionConfigUseCase(
    private val sessionDataRepository: ConfigSource,
) {
    fun saveConfiguration(configuration: Configuration) {
        return sessionDataRepository.saveConfiguration(configuration)
    }
}
