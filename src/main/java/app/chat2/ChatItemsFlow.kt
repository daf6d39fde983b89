package app.chat2

import app.chat.MessagesWithPagination
import chat.message.ChatItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ChatItemsFlow(
    private val source: Flow<MessagesWithPagination>,
    private val viewModel: ChatViewModel,
) : Flow<List<ChatItem>> {

    /**
     * Cold: each collect starts a fresh collection of source and maps each emission in order.
     */
    override suspend fun collect(collector: FlowCollector<List<ChatItem>>) {
        source.collect(ChatItemsCollector(collector, viewModel))
    }

    private class ChatItemsCollector(
        private val collector: FlowCollector<List<ChatItem>>,
        private val viewModel: ChatViewModel,
    ) : FlowCollector<MessagesWithPagination> {
        override suspend fun emit(value: MessagesWithPagination) {
            // One list goes out per source value, and exceptions from the mapper reach the
            // collector.
            // The processor keeps the newest message first; the list shows the oldest at the top.
            val items: List<ChatItem> = viewModel.chatItemsMapper.buildSections(value.copy(messages = value.messages.reversed()))
            collector.emit(value = items)
        }
    }
}
