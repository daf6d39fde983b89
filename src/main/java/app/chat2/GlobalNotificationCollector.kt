/*
 * Maps each ConnectionStatusEvent to a notification and writes it to the view model's
 * notificationBarFlow, replacing whatever notification was showing.
 */
package app.chat2

import ai.priledex.ui.view.NotificationBar.Notification2
import app.chat.ConnectionStatusEvent

/**
 * Shows each connection or error event in the notification bar.
 */
internal class GlobalNotificationCollector(private val viewModel: ChatViewModel) : suspend (ConnectionStatusEvent) -> Unit {
    override suspend fun invoke(event: ConnectionStatusEvent) {
        // The when is an expression over an enum, so it must cover every constant; adding one to
        // ConnectionStatusEvent stops this from compiling until it is mapped here.
        viewModel.notificationBarFlow.value = when (event) {
            ConnectionStatusEvent.CHAT_CONNECTION_ERROR -> Notification2.FirstErrorNotification
            ConnectionStatusEvent.CHAT_CONNECTION_RESTORED -> Notification2.SuccessNotification
            ConnectionStatusEvent.COULD_NOT_OPEN_FILE_ERROR -> Notification2.ThirdErrorNotification
            ConnectionStatusEvent.COULD_NOT_OPEN_WEB_BROWSER_ERROR -> Notification2.FourthErrorNotification
            ConnectionStatusEvent.FILE_DOWNLOAD_ERROR -> Notification2.FifthErrorNotification
            ConnectionStatusEvent.UNEXPECTED_ERROR -> Notification2.SixthErrorNotification
        }
    }
}
