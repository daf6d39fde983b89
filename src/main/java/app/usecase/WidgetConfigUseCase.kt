/*
 * Suspends to fetch the widget configuration from its repository and returns it unchanged.
 */
package app.usecase

import app.chat.WidgetConfig
import repository.WidgetConfigRepository

internal class WidgetConfigUseCase(
    private val widgetConfigRepository: WidgetConfigRepository
) {
    suspend fun getWidgetConfig(): WidgetConfig {
        return widgetConfigRepository.getWidgetConfig()
    }
}
