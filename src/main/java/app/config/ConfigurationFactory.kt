package app.config

import app.chat.ChatStrings
import app.chat.ColorsConfiguration

/**
 * Where the chat's texts and colours come from (ThemeConfigProvider: the app's resources).
 */
interface ConfigurationFactory {
    fun getChatStrings(): ChatStrings

    fun getColorsConfiguration(): ColorsConfiguration
}
