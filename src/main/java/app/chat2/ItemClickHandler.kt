/*
 * Forwards a tap on a chat message to the view model's onMessageTapped.
 */
package app.chat2

import chat.message.ChatItem.ChatMessage

class ItemClickHandler(
    private val owner: ChatFragment,
) : (ChatMessage) -> Unit {
    override fun invoke(item: ChatMessage) {
        owner.chatViewModel.onMessageTapped(item)
    }
}
