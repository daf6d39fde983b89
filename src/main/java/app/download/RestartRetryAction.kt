package app.download

import app.util.zipWithNext

/**
 * Pairs let a caller react to a change of status rather than to a bare status.
 */
class RestartRetryAction(private val manager: SubscriptionManagerImpl) {

    // Emits each status together with the one before it, as (previous, current).
    suspend operator fun invoke() = manager.connectionStatusCheckerOf
        .observe()
        .zipWithNext()
}
