/*
 * Shares connection status events across the app. publish pushes each event into one buffered
 * shared flow, and notifications exposes that same mutable flow, so collectors get published
 * events. Anyone holding notifications can also emit into it directly.
 */
package unnamed

import ai.priledex.util.createBufferedSharedFlow
import app.chat.ConnectionStatusEvent
import kotlinx.coroutines.flow.MutableSharedFlow

interface GlobalNotificationSource {
    val notifications: MutableSharedFlow<ConnectionStatusEvent>

    fun publish(globalNotification: ConnectionStatusEvent)
}

class GlobalNotificationSourceImpl : GlobalNotificationSource {

    private val mutableNotifications = createBufferedSharedFlow<ConnectionStatusEvent>()

    override val notifications = mutableNotifications

    /**
     * Each call hands the event to the same flow that notifications exposes.
     */
    override fun publish(globalNotification: ConnectionStatusEvent) {
        mutableNotifications.tryEmit(globalNotification)
    }
}
