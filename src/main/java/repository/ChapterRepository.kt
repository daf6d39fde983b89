/*
 * A single synchronous getter for the colour set that AuthManager takes.
 */
package repository

import app.chat.ColorsConfiguration

/**
 * The chat's colours.
 */
interface ChapterRepository {
    fun getColorsConfiguration(): ColorsConfiguration
}
