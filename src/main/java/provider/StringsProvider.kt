package provider

import app.chat.ChatStrings

/**
 * The chat's default texts, from the app's resources.
 */
interface StringsProvider {
    fun getStringResources(): ChatStrings

    /** The name a downloaded file gets when it came without one. */
    fun defaultFileName(): String
}
