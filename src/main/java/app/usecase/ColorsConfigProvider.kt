package app.usecase

import repository.ChapterRepository

internal class ColorsConfigProvider (
    private val colorsConfigurationRepository: ChapterRepository
)
