/*
 * Serves the colors configuration as a ChapterRepository by forwarding each request to the
 * injected ColorsConfigurationSource, without caching or changing the result.
 */
package app.data.repository

import app.chat.ColorsConfiguration
import repository.ChapterRepository
import app.session.ColorsConfigurationSource

internal class ColorsConfigurationRepositoryImpl(
    private val colorsConfigurationLocalDataSource: ColorsConfigurationSource
) : ChapterRepository {

    override fun getColorsConfiguration(): ColorsConfiguration = colorsConfigurationLocalDataSource.getColorsConfiguration()
}
