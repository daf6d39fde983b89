/*
 * Opens the website through the chat view model when invoked.
 */
package app.chat2

internal class ChatRetryAction(
    private val fragment: ChatFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.chatViewModel.openWebsite()
    }
}
