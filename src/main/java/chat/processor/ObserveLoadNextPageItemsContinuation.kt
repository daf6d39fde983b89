/*
 * Saves a loaded page of messages through the processor on its background dispatcher, suspending
 * until the save finishes.
 */
package chat.processor

import app.chat.Message
import kotlinx.coroutines.withContext

internal suspend inline fun observeLoadNextPageItems(
    chatProcessorImpl: ChatProcessorImpl,
    items: List<Message>
) {
    withContext(context = chatProcessorImpl.dispatchersProvider.background()) {
        chatProcessorImpl.saveHistory(items)
    }
}
