package app.coroutines

import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.logging2.a
import app.logging2.f
import o2.p

suspend fun <T> a<T>.awaitResponse(): p<T> =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation {
            cancel()
        }
        c(object : a.a<T> {

            // Lets only the first callback resume; resuming the continuation a second time would
            // throw IllegalStateException.
            private val resumed: AtomicBoolean = AtomicBoolean(false)

            override fun b(e: ApolloException) {
                if (!resumed.getAndSet(true)) {
                    continuation.resumeWithException(e)
                }
            }

            override fun f(response: p<T>) {
                if (!resumed.getAndSet(true)) {
                    continuation.resume(response)
                }
            }

        })
    }

fun <T> f<T>.toFlow(): Flow<p<T>> = callbackFlow {
    // Registers on clone() rather than on the receiver, so the cancel in awaitClose applies to
    // that clone.
    val call = clone()
    call.a(object : f.b {

        override fun a() {
           // NOP
        }

        override fun b() {
            channel.close()
        }

        override fun c(e: ApolloException) {
            channel.close(e)
        }

        override fun d() {
            channel.close()
        }

        override fun e(response: p<T>) {
            // offer throws once the channel is closed and returns false when the buffer is full;
            // runCatching drops the response in both cases.
            runCatching { channel.offer(response) }
        }

    })
    // Keeps the flow open until a callback closes the channel or the collector stops; callbackFlow
    // throws if the block returns without it.
    awaitClose { call.cancel() }
}
