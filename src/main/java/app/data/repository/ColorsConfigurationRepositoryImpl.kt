package app.data.repository

import app.chat.ColorsConfiguration
import app.repository.ColorsConfigurationRepository
import app.session.ColorsConfigurationSource

internal class ColorsConfigurationRepositoryImpl(
    private val colorsConfigurationLocalDataSource: ColorsConfigurationSource
) : ColorsConfigurationRepository {

    /**
     * Nothing is cached here; each call asks the local source again.
     */
    override fun getColorsConfiguration(): ColorsConfiguration = colorsConfigurationLocalDataSource.getColorsConfiguration()
}
