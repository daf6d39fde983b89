package repository

import app.chat.LayoutConfiguration

/**
 * The chat layout's settings.
 */
interface Credentials {
    fun getLayoutConfig(): LayoutConfiguration
}
