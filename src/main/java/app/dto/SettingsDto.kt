/*
 * Pairs the raw settings with per-locale data derived from them.
 */
package app.dto

import com.solvonia.ke.microloans.network.jsons.Settings

data class SettingsDto(val locals: List<LocalDto>, val settings: Settings) {
    /**
     * Each locale maps to a LocalDto, and its question strings are wrapped as SecurityQuestion
     * objects.
     */
    constructor(settings: Settings): this(
        settings.locales.map { locale -> LocalDto(locale.language, locale.securityQuestions.map { SecurityQuestion(it) }, locale.netIncomeAnswers, locale.educationLevelAnswers, locale.sourceOfIncomeAnswers)}, settings)
}
