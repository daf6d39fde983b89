/*
 * Forwards a tapped chat message to the view model as the selected message.
 */
package app.chat2

import chat.message.ChatItem

internal class ChatItemClickAction(
    private val fragment: ChatFragment,
) : (ChatItem.ChatMessage) -> Unit {
    override fun invoke(item: ChatItem.ChatMessage) {
        fragment.chatViewModel.onMessageSelected(item)
    }
}
