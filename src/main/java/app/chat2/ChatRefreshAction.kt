/*
 * Opens the file chooser through the chat view model when invoked.
 */
package app.chat2

internal class ChatRefreshAction(
    private val fragment: ChatFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.chatViewModel.openFileChooser()
    }
}
