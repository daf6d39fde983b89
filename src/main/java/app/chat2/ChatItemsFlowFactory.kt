/*
 * Builds the chat item stream from the processor's messages, running the upstream mapping on the
 * view model's io dispatcher.
 */
package app.chat2

import chat.message.ChatItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

internal class ChatItemsFlowFactory(
    private val viewModel: ChatViewModel,
) : () -> Flow<List<ChatItem>> {
    override fun invoke(): Flow<List<ChatItem>> =
        ChatItemsFlow(
            source = viewModel.chatProcessor.messages,
            viewModel = viewModel,
        ).flowOn(viewModel.dispatchersProvider.io)
}
