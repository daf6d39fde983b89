package app.chat2

/**
 * Forwards submitted text unchanged, empty text included, to chatViewModel.
 */
class TextSubmitAction(
    private val fragment: ChatFragment,
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.chatViewModel.sendMessage(text)
    }
}
