package unnamed

import ai.priledex.util.createReplayFlow
import client.ClientProvider
import com.apollographql.apollo.subscription.SubscriptionManagerState
import connectivity.WebSocketConnectionStatusChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Publishes whether Apollo's subscription manager is ACTIVE. Every other state maps to false.
 */
class ApolloSubscriptionStateChecker(
    private val apolloClientProvider: ClientProvider
) : WebSocketConnectionStatusChecker {
    private val subscriptionState = createReplayFlow<Boolean>()
    private val subscriptionStateFlow = subscriptionState.asSharedFlow()
    private val apolloClient = apolloClientProvider.getApolloClient()

    /**
     * The current state is emitted first, so collectors get a value even if no change event
     * ever fires. The listener then pushes later changes.
     */
    init {
        refreshState()
        subscribeToState()
    }

    override fun observeConnectionStatus(): Flow<Boolean> = subscriptionStateFlow

    private fun onStateChanged(oldState: SubscriptionManagerState, newState: SubscriptionManagerState) {
        // Only the new state decides the emitted value.
        val active = newState == SubscriptionManagerState.ACTIVE
        subscriptionState.tryEmit(active)
    }

    private fun refreshState() {
        subscriptionState.tryEmit(apolloClient.subscriptionManagerState == SubscriptionManagerState.ACTIVE)
    }

    private fun subscribeToState() {
        apolloClient.addOnSubscriptionManagerStateChangeListener { oldState, newState ->
            onStateChanged(
                oldState,
                newState
            )
        }
    }
}
