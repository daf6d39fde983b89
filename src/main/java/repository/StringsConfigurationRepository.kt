/*
 * A single synchronous getter for the same ChatStrings type that StringsProvider returns.
 */
package repository

import app.chat.ChatStrings

/**
 * The chat's texts.
 */
interface StringsConfigurationRepository {
    fun getStringsConfiguration(): ChatStrings
}
