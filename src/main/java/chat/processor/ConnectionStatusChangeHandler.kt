package chat.processor

import kotlin.jvm.internal.Ref

/**
 * Handles connection status changes.
 */
class ConnectionStatusChangeHandler(
    private val connectedRef: Ref.BooleanRef,
    private val processor: ChatProcessorImpl
) {
    /**
     * Invokes handling of a pair representing previous and current connection statuses.
     *
     * @param connectionPair a pair of (previous status, current status)
     */
    suspend operator fun invoke(connectionPair: Pair<Boolean, Boolean>) {
        // The first component is the previous status, the second the current one.
        val (isFirst, isSuccessfulReconnect) = connectionPair
        // True to true with connectedRef false, and false to either, do nothing.
        when
        {
            isFirst && !isSuccessfulReconnect ->
            {
                // Connection was lost, report error
                processor.reportConnectionError(connectedRef)
            }
            // Restoration needs connectedRef.element to be true.
            isSuccessfulReconnect && connectedRef.element ->
            {
                // Reconnection successful, report restored
                processor.reportConnectionRestored()
            }
        }
    }
}
