package app.chat2

/**
 * A no-argument callback that triggers refresh on the fragment's viewModel2.
 */
class RefreshAction(
    private val fragment: ChatFragment,
) : Function0<Unit> {

    override fun invoke() {
        fragment.viewModel2.refresh()
    }
}
