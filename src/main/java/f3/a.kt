/*
 * Serves as the SubscriptionManager when no subscription transport factory is configured: every
 * subscribe, unsubscribe, listener, start, stop and reconnect call throws IllegalStateException
 * with one shared message telling how to add a factory, while getState alone answers DISCONNECTED.
 */
package f3

import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.internal.subscription.SubscriptionManager
import com.apollographql.apollo.subscription.OnSubscriptionManagerStateChangeListener
import com.apollographql.apollo.subscription.SubscriptionManagerState

/**
 * A default transport that throws errors
 */
class a: SubscriptionManager {
  private val message = "No `SubscriptionTransport.Factory` found, please add one to your `ApolloClient` with `ApolloClient.Builder.subscriptionTransportFactory`"
  override fun <T> subscribe(subscription: Subscription<*, T, *>, callback: SubscriptionManager.Callback<T>): Unit = throw IllegalStateException(message)
  override fun unsubscribe(subscription: Subscription<*, *, *>): Unit = throw IllegalStateException(message)
  override fun addOnStateChangeListener(onStateChangeListener: OnSubscriptionManagerStateChangeListener): Unit = throw IllegalStateException(message)
  override fun removeOnStateChangeListener(onStateChangeListener: OnSubscriptionManagerStateChangeListener): Unit = throw IllegalStateException(message)
  /**
   * getState does not throw, so code that only polls the state sees a disconnected manager instead
   * of failing.
   */
  override fun getState(): SubscriptionManagerState =
    SubscriptionManagerState.DISCONNECTED
  override fun start(): Unit = throw IllegalStateException(message)
  override fun stop(): Unit = throw IllegalStateException(message)
  override fun reconnect(): Unit = throw IllegalStateException(message)
}
