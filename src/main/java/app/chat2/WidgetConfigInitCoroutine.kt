/*
 * Fetches the widget configuration and uses it to set the view model's connection state and
 * expanded state.
 */
package app.chat2

import app.chat.ConfigurationStatus
import app.chat.ConnectionStatusEvent

class WidgetConfigInitCoroutine(
    private val viewModel: ChatViewModel,
    private val connectionRestored: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Marks the chat as connected before the fetch; the STOP_CHAT branch sets it back to
        // false.
        viewModel.isConnectedFlow.value = true
        val config = viewModel.getWidgetConfigUseCase.getWidgetConfig()
        when (config.status) {
            ConfigurationStatus.STOP_CHAT -> {
                viewModel.isConnectedFlow.value = false
                // The restored notice is published only when this run follows a restored
                // connection.
                if (connectionRestored) {
                    viewModel.globalNotificationNotifier.publish(ConnectionStatusEvent.CHAT_CONNECTION_RESTORED)
                }
                viewModel.stopUserStatus()
            }

            ConfigurationStatus.CONTINUE_CHAT -> {
                viewModel.onConnectionChanged(true)
            }
        }

        // managing the input enabled state
        if (config.isInputDisabled) {
            viewModel.isExpandedFlow.value = false
        } else {
            viewModel.isExpandedFlow.value = true
        }
    }
}
