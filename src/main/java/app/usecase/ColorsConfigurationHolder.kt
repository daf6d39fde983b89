/*
 * Holds a ChapterRepository as a private field and has no members.
 */
package app.usecase

import repository.ChapterRepository

internal class ColorsConfigurationHolder(
    private val colorsConfigurationRepository: ChapterRepository
)
