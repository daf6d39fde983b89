/*
 * Reads the WidgetConfig in a suspend call, so it needs a coroutine.
 */
package repository

import app.chat.WidgetConfig

interface WidgetConfigRepository {
    suspend fun getWidgetConfig(): WidgetConfig
}
