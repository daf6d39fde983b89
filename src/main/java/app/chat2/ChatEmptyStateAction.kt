/*
 * When the chat list reports zero items, tells the chat processor it is empty.
 */
package app.chat2

internal class ChatEmptyStateAction(
    private val fragment: ChatFragment,
) : (Int) -> Unit {
    override fun invoke(itemCount: Int) {
        if (itemCount == 0) {
            fragment.chatViewModel.chatProcessor.onChatEmpty()
        }
    }
}
