/*
 * Waits thirty seconds, then hides the typing indicator in the messages holder.
 */
package chat.processor

import kotlinx.coroutines.delay

internal suspend fun ChatProcessorImpl.hideTypingAfterDelay() {
    delay(30000L)
    messagesHolder.hideTyping()
}
