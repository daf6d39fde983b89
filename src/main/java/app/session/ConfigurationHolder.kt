/*
 * Reads the colors configuration from the factory once, at construction, and returns that same
 * object on every call.
 */
package app.session

import app.chat.ColorsConfiguration
import app.config.ConfigurationFactory

class ConfigurationHolder(
    configurationFactory: ConfigurationFactory
) : ColorsConfigurationSource {
    private var configuration = configurationFactory.getColorsConfiguration()

    override fun getColorsConfiguration(): ColorsConfiguration {
        return configuration
    }

}
