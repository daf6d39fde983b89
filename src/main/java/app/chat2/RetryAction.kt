package app.chat2

/**
 * A no-argument callback that asks the fragment's viewModel2 to retry.
 */
class RetryAction(
    private val fragment: ChatFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel2.retry()
    }
}
