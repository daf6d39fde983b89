package app.chat2

/**
 * A no-argument callback that asks the chat processor for the next page of history.
 */
class RefreshAction(
    private val fragment: ChatFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.chatViewModel.chatProcessor.loadMoreHistory()
    }
}
