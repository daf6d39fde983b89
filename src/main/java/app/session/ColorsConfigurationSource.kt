package app.session

import app.chat.ColorsConfiguration

/**
 * The chat's colours as this session holds them.
 */
interface ColorsConfigurationSource {
    fun getColorsConfiguration(): ColorsConfiguration
}
