package app.chat2

import kotlinx.coroutines.delay

class ErrorDelayCoroutine(
    private val viewModel: ChatViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // for some time wait and then start status tracking
        delay(5000)
        // delay is cancellable, so cancelling the scope during the wait skips this.
        viewModel.startStatusTracking()
    }
}
