/*
 * Records a read timestamp from the chat list, up to a given position.
 */
package app.chat2

import chat.message.ChatItem
import chat.message.isMessage

internal class ChatMessageSeenAction(
    private val fragment: ChatFragment,
) : (Int) -> Unit {
    override fun invoke(lastMessagePosition: Int) {
        // If the item at that position is not a message, the nearest earlier message is used; with
        // none, nothing is marked.
        val lastMessage: ChatItem.ChatMessage? = fragment.chatAdapter.currentList
            .withIndex()
            .lastOrNull { (index, item) ->
                index <= lastMessagePosition && item.isMessage()
            }
            ?.value as? ChatItem.ChatMessage

        if (lastMessage != null) {
            fragment.chatViewModel.markReadTimestamp(lastMessage.timestampMillis)
        }
    }
}
