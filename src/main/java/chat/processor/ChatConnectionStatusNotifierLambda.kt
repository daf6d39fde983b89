package chat.processor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ai.priledex.util.UnsetValue

/**
 * Lambda to notify about chat connection status changes.
 */
class ChatConnectionStatusNotifierLambda(private val processor: ChatProcessorImpl) {
    /**
     * Invokes the observation of web socket status.
     * Returns a flow emitting pairs of (previous status, new status).
     */
    suspend operator fun invoke(): Flow<Pair<Boolean, Boolean>> {
        val socketStatusFlow = processor.getWebSocketStatusUseCase().observe()
        // The previous status lives inside the builder, so each collector starts fresh.
        return flow {
            // Nothing is emitted until a previous status is known
            var previousConnectionStatus: Any? = UnsetValue
            // The first status only seeds the previous value. For example, true, false, true emits
            // (true, false), then (false, true).
            socketStatusFlow.collect { newStatus ->
                if (previousConnectionStatus !== UnsetValue) {
                    // Cannot fail, since only Boolean statuses replace the sentinel.
                    val previous = previousConnectionStatus as Boolean
                    emit(Pair(previous, newStatus))
                }
                previousConnectionStatus = newStatus
            }
        }
    }
}
