package app.chat2

/**
 * When the widget configuration cannot be read, reports the connection as lost; the view model
 * tries again after a delay.
 */
internal class StatusTrackingBlock(private val viewModel: ChatViewModel) : suspend (Throwable) -> Unit {
    override suspend fun invoke(error: Throwable) {
        viewModel.onConnectionChanged(false)
    }
}
