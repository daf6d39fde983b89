package app.session

import app.chat.ColorsConfiguration
import app.config.ConfigurationFactory

class ConfigurationHolder(
    configurationFactory: ConfigurationFactory
) : ConfigSourceLocal {
    /**
     * Read once at construction, then returned unchanged on every call.
     */
    private var configuration = ConfigurationFactory.getColorsConfiguration(configurationFactory)

    override fun getConfiguration(): ColorsConfiguration {
        return configuration
    }

}
