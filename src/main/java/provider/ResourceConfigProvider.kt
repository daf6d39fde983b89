package provider

import app.chat.ColorsConfiguration

/**
 * The chat's default colours, from the app's resources.
 */
interface ResourceConfigProvider {
    fun getResourceConfig(): ColorsConfiguration
}
