package chat.processor

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Lambda to trigger the initial flow on the processor.
 */
class InitialFlowTriggerLambda(private val processor: ChatProcessorImpl) {
    /**
     * Waits until the WebSocket status becomes true, then triggers the initial flow.
     */
    suspend operator fun invoke() {
        // Only the wait runs on the provided dispatcher.
        withContext(processor.getDispatchersProvider().dispatcher()) {
            // Suspends until the first true status is emitted
            processor.getWebSocketStatusUseCase().observe().first { it }
        }
        // Not reached if the status flow completes with no true value, because first then throws.
        processor.onInitialFlowTriggered()
    }
}
