package app.chat2

class MessagePreviewActionObserver(
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke(message: String) {
        // The preview update runs inside the view model's progress wrapper.
        viewModel.launchWithProgress { viewModel.updateMessagePreviewUseCase.updateConversation(message) }
    }
}
