package chat.processor

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import util.supportLaunch

/**
 * This lambda notifies about message read and delivered status changes.
 */
class ReadAndDeliveredNotifierLambda(
    private val processor: ChatProcessorImpl
) {
    /**
     * Invokes the notification of message statuses.
     *
     * @param timestamp the value passed to both use cases
     */
    suspend operator fun invoke(timestamp: Long) {
        processor.initialFlowScope.supportLaunch {
            // Suspends until both calls finish; if one fails, the other is cancelled.
            coroutineScope {
                // Both calls get the same timestamp and run concurrently, with no ordering between
                // them.
                awaitAll(
                    async {
                        processor.notifyMessageReadUseCase.deleteMessage(timestamp)
                    },
                    async {
                        processor.removeFileUseCase.updateConversationTime(timestamp)
                    }
                )
            }
        }
    }
}
