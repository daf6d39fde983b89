/*
 * Returns the layout configuration read from the injected Credentials repository, unchanged.
 */
package app.usecase

import app.chat.LayoutConfiguration
import repository.Credentials

internal class LayoutConfigProvider(
    private val layoutConfigurationRepository: Credentials,
) {
    fun getLayoutConfig(): LayoutConfiguration {
        return layoutConfigurationRepository.getLayoutConfig()
    }
}
