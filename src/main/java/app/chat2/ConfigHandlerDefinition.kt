package app.chat2

/**
 * Shows the loading state of the chat's messages on the screen.
 */
internal class ConfigHandlerDefinition(private val viewModel: ChatViewModel) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isLoading: Boolean) {
        viewModel.isLoadingFlow.value = isLoading
    }
}
