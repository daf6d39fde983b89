package app.chat2

/**
 * Forwards submitted text unchanged, empty text included, to viewModel2.
 */
class TextSubmitAction(
    private val fragment: ChatFragment,
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.viewModel2.sendMessage(text)
    }
}
