package app.session

import app.chat.ChatStrings

/**
 * The chat's texts as this session holds them.
 */
interface ConfigSource {
    fun requireStringsConfiguration(): ChatStrings
}
