package app.chat2

import kotlinx.coroutines.delay

/**
 * Scrolls to the newest message once the given delay has passed.
 */
suspend fun SmoothScrollAction(
    delay: Long,
    fragment: ChatFragment,
) {
    // Suspends first, so cancelling during the wait skips the scroll.
    delay(delay)
    // toInt keeps only the low 32 bits.
    fragment.maybeScrollToBottom(delay.toInt())
}
