/*
 * Turns refresh triggers into pages of older chat history. Each trigger emission passes through
 * NotNullCollector, which forwards the processor's current lastServerTimestamp or drops the event
 * when that value is null. Each forwarded timestamp is then handed to fetchConversationHistory.
 */
package chat.processor

import ai.priledex.util.transformFlow
import app.chat.Message
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal fun observeLoadNextPageEvent(
    chatProcessorImpl: ChatProcessorImpl
): Flow<List<Message>> {
    return LoadNextPageFlow(
        trigger = chatProcessorImpl.refreshTrigger,
        chatProcessorImpl = chatProcessorImpl
    ).transformFlow {
        flow {
            // A failed fetch yields null here, so the stream emits an empty list instead of ending
            // with an error.
            val items = runCatching {
                chatProcessorImpl.fetchConversationHistory(
                    timestamp = it
                )
            }.getOrNull()
            emit(items ?: emptyList())
        }
    }
}

private class LoadNextPageFlow(
    private val trigger: Flow<Unit>,
    private val chatProcessorImpl: ChatProcessorImpl
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        val notNullCollector = NotNullCollector(
            collector = collector,
            chatProcessorImpl = chatProcessorImpl
        )
        trigger.collect(collector = notNullCollector)
    }
}

private class NotNullCollector(
    private val collector: FlowCollector<Long>,
    private val chatProcessorImpl: ChatProcessorImpl
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Read on each trigger rather than once when collection starts, so it reflects the newest
        // timestamp at that moment.
        val lastServerTimestamp = chatProcessorImpl.lastServerTimestamp
        if (lastServerTimestamp != null) {
            collector.emit(lastServerTimestamp)
        }
    }
}
