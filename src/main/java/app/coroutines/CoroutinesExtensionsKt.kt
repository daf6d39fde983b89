/*
 * Wraps Apollo callbacks for coroutines: awaitResponse suspends until one call answers or fails,
 * and toFlow streams a subscription's responses as a Flow. Each collection of the flow executes
 * its own clone of the subscription, and ending the collection cancels that clone.
 */
package app.coroutines

import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloSubscriptionCall
import com.apollographql.apollo.api.Response

suspend fun <T> ApolloCall<T>.awaitResponse(): Response<T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            // Cancelling the coroutine cancels the call.
            cancel()
        }
        enqueue(object : ApolloCall.Callback<T>() {

            // Only the first callback resumes the continuation, because a second resume would
            // throw.
            private val resumed: AtomicBoolean = AtomicBoolean(false)

            override fun onFailure(e: ApolloException) {
                if (!resumed.getAndSet(true)) {
                    continuation.resumeWithException(e)
                }
            }

            override fun onResponse(response: Response<T>) {
                if (!resumed.getAndSet(true)) {
                    continuation.resume(response)
                }
            }

        })
    }

fun <T> ApolloSubscriptionCall<T>.toFlow(): Flow<Response<T>> = callbackFlow {
    // Executing a clone lets the same subscription be collected again.
    val call = clone()
    call.execute(object : ApolloSubscriptionCall.Callback<T> {

        override fun onConnected() {
           // NOP
        }

        override fun onCompleted() {
            channel.close()
        }

        override fun onFailure(e: ApolloException) {
            channel.close(e)
        }

        override fun onTerminated() {
            // The connection closed under the subscription: the collector sees it fail and may subscribe again.
            channel.close(com.apollographql.apollo.exception.ApolloNetworkException("Subscription terminated"))
        }

        override fun onResponse(response: Response<T>) {
            // trySend never suspends; when the buffer is full or the channel is closed, the
            // response is dropped.
            runCatching { channel.trySend(response) }
        }

    })
    // Suspends until the channel closes or collection stops, then cancels the running call.
    awaitClose { call.cancel() }
}
