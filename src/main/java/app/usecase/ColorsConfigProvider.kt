/*
 * Reads the colors configuration from the injected ChapterRepository on demand and returns it
 * unchanged.
 */
package app.usecase

import app.chat.ColorsConfiguration
import repository.ChapterRepository

internal class ColorsConfigProvider (
    private val colorsConfigurationRepository: ChapterRepository
) {
    fun getColorsConfiguration(): ColorsConfiguration = colorsConfigurationRepository.getColorsConfiguration()
}
