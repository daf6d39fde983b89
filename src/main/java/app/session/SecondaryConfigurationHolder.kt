/*
 * Fetches the chat strings from the factory once, when constructed, and returns that instance on
 * every request.
 */
package app.session

import app.chat.ChatStrings
import app.config.ConfigurationFactory

class SecondaryConfigurationHolder(configurationFactory: ConfigurationFactory) :
    ConfigSource {
    private var configuration = configurationFactory.getChatStrings()

    override fun requireStringsConfiguration(): ChatStrings {
        return configuration
    }
}
