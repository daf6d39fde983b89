/*
 * Supplies the view model's global notification stream to the collector registered in initialize.
 */
package app.chat2

import app.chat.ConnectionStatusEvent
import kotlinx.coroutines.flow.Flow

class GlobalNotificationAccessor(private val viewModel: ChatViewModel) : () -> Flow<ConnectionStatusEvent> {

    override fun invoke(): Flow<ConnectionStatusEvent> = viewModel.globalNotificationNotifier.notifications
}
