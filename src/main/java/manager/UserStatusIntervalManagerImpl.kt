package manager

import app.concurrency.CoroutineHolder
import app.usecase.ConversationToggleUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * While the chat is on screen, tells the chat server every few seconds that the user is active;
 * stopping tells it once that the user is inactive.
 */
internal class UserStatusIntervalManagerImpl(
    private val conversationToggleUseCase: ConversationToggleUseCase,
    dispatchers: CoroutineHolder,
) : UserStatusIntervalManager {
    private val scope = CoroutineScope(SupervisorJob() + dispatchers.io)
    private var job: Job? = null

    @Synchronized
    override fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            while (isActive) {
                runCatching { conversationToggleUseCase.setConversationEnabled(true) }
                delay(INTERVAL_MILLIS)
            }
        }
    }

    @Synchronized
    override fun stop() {
        job?.cancel()
        job = null
        scope.launch { runCatching { conversationToggleUseCase.setConversationEnabled(false) } }
    }

    private companion object {
        const val INTERVAL_MILLIS = 4_000L
    }
}
