package app.chat2

/**
 * A no-argument callback that asks the fragment's chatViewModel to retry.
 */
class RetryAction(
    private val fragment: ChatFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.chatViewModel.retry()
    }
}
