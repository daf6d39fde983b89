/*
 * Returns the chat processor's loading-state flow from the view model on each call.
 */
package app.chat2

import kotlinx.coroutines.flow.Flow

class ChatStateProvider(
    private val viewModel: ChatViewModel,
) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> {
        return viewModel.chatProcessor.loadingStateFlow
    }
}
