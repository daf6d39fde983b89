package app.chat2

/**
 * Forwards each query unchanged, empty ones included, to chatViewModel's message input.
 */
class SearchQueryAction(
    private val fragment: ChatFragment,
) : Function1<String, Unit> {

    override fun invoke(query: String) {
        fragment.chatViewModel.updateMessageInput(query)
    }
}
