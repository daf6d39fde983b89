/*
 * For each message string received, updates the conversation preview through the view model's use
 * case inside launchWithProgress.
 */
package app.chat2

import app.viewmodel2.launchWithProgress

class MessagePreviewActionObserver(
    private val viewModel: ChatViewModel,
) : suspend (String) -> Unit {
    override suspend fun invoke(message: String) {
        launchWithProgress(viewModel) { viewModel.updateMessagePreviewUseCase.updateConversation(message) }
    }
}
