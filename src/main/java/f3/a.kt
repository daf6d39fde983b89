package f3

import j3.b_2
import j3.h_2
import o2.t_2

/**
 * A default transport that throws errors
 */
class a: c_2 {
  private val message = "No `SubscriptionTransport.Factory` found, please add one to your `ApolloClient` with `ApolloClient.Builder.subscriptionTransportFactory`"
  /**
   * Every member but state throws IllegalStateException with the same message.
   */
  override fun <T> a(subscription: t_2<*, T, *>, callback: c_2.a<T>): Unit = throw IllegalStateException(message)
  override fun b(subscription: t_2<*, *, *>): Unit = throw IllegalStateException(message)
  override fun c(onStateChangeListener: b_2): Unit = throw IllegalStateException(message)
  /**
   * state is the only member that never throws; it always reports DISCONNECTED.
   */
  override val state: h_2
    get() = h_2.DISCONNECTED
  override fun start(): Unit = throw IllegalStateException(message)
  override fun stop(): Unit = throw IllegalStateException(message)
}
