package views

import ai.priledex.ui.view.NotificationBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The delay is cancellable, so cancelling the caller within 3000 ms leaves the bar shown.
 */
internal suspend fun hideAfterDelay( bar: NotificationBar) {
    delay(3000L)
    // Après le délai, masquer la barre dans le contexte fourni par la barre
    withContext(bar.dispatchersProvider.main) {
        bar.hide()
    }
}
