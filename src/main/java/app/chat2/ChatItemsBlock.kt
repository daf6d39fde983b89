package app.chat2

import chat.message.ChatItem

/**
 * Puts each list of chat items into the screen state.
 */
internal class ChatItemsBlock(private val viewModel: ChatViewModel) : suspend (List<ChatItem>) -> Unit {
    override suspend fun invoke(items: List<ChatItem>) {
        viewModel.chatItemsFlow.value = items
    }
}
