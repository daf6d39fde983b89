package ai.priledex.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.launch
import priledex.AppLogger

/**
 * Resume the continuation with the given [value] if it is active.
 */
internal fun <T> CancellableContinuation<in T>.resumeIfActive(value: T) {
    // A second resume would throw, so late results after resumption or cancellation are dropped.
    if (this.isActive) {
        resumeWith(Result.success(value))
    }
}

/**
 * Resume the continuation with the given [exception] if it is active.
 */
internal fun <T> CancellableContinuation<in T>.resumeExceptionIfActive(exception: Throwable) {
    if (this.isActive) {
        resumeWith(Result.failure(exception))
    }
}

/**
 * Get the latest value of the [MutableSharedFlow].
 */
internal fun <T> MutableSharedFlow<T>.latestValue(): T? {
    // Null while the replay cache is empty, as before any emission.
    return replayCache.lastOrNull()
}

/**
 * Aims to observe to the [Flow] provided by [flow] and execute given callbacks.
 * Before [flow] is called, the [onProgressChanged] is called with true.
 * When [Flow] emits a value, the [onProgressChanged] is called with false and [onCollect] is called with the value.
 * When an exception is thrown, the [onProgressChanged] is called with false and the exception is passed to the
 * [onError] or [onCancel] if the exception is a [CancellationException].
 *
 * The [Flow] is collected in this [CoroutineScope].
 * @param flow The [Flow] provider.
 * @param onProgressChanged The progress changed callback, come with [Boolean] isLoading.
 * @param onError The error callback.
 * @param onCollect The callback for each value.
 * @param onCancel The cancel callback.
 * @return The [Job]
 */
internal fun <T> CoroutineScope.observeFlow(
    flow: suspend () -> Flow<T>,
    onProgressChanged: (isLoading: Boolean) -> Unit = BooleanNoOpLambda,
    onError: suspend (Throwable) -> Unit = {},
    onCancel: suspend () -> Unit = {},
    onCollect: suspend (T) -> Unit = {},
): Job {
    return supportLaunch(
        onError = onError,
        onCancel = onCancel,
        action = {
            onProgressChanged(true)

            flow()
                .onEach {
                    // Reported on every emission, not just the first.
                    onProgressChanged(false)
                    onCollect(it)
                }
                .catch {
                    onProgressChanged(false)
                    AppLogger.logError(it)
                    // The coroutine cancellation type is an alias of this class, so it is routed
                    // to onCancel.
                    if (it is CancellationException) {
                        onCancel()
                    } else {
                        onError(it)
                    }
                }
                .collect()
        },
    )
}

/**
 * Launches a new coroutine in the provided [CoroutineScope] with the specified [action].
 * The [onProgressChanged] is called with true at the beginning, [action] is then called within the launched coroutine,
 * and finally, [onProgressChanged] is called with false. If any exception occurs during the execution, it's logged,
 * and [onError] or [onCancel] is called depending on the type of the exception.
 *
 * @param onProgressChanged A suspending function that is called when the progress changes.
 * @param onError A suspending function that is called when an exception occurs.
 * @param onCancel A suspending function that is called when the coroutine is cancelled.
 * @param action The action to be executed within the coroutine.
 * @return The [Job] representing the coroutine.
 */
internal fun CoroutineScope.supportLaunch(
    onStart: suspend () -> Unit = {},
    onProgressChanged: suspend (Boolean) -> Unit = {},
    onError: suspend (Throwable) -> Unit = {},
    onCancel: suspend () -> Unit = {},
    action: suspend CoroutineScope.() -> Unit,
): Job {
    return launch {
        onStart()
        onProgressChanged(true)
        // runCatching also swallows cancellation, so it reaches onCancel instead of propagating.
        runCatching {
            action()
        }.onFailure {
            AppLogger.logError(it)
            if (it is CancellationException) {
                onCancel()
            } else {
                onError(it)
            }
        }

        // Runs after both success and failure because the failure is swallowed above.
        onProgressChanged(false)
    }
}

/**
 * An extension function for [Channel] to convert it into a [Flow].
 */
fun <T> Channel<T>.receiveAsFlow(): Flow<T> = receiveAsFlow()

/**
 * Provides an event whenever the number of subscribers of this [MutableSharedFlow]
 * drops from one to zero.
 *
 * @return A [Flow] emitting each time the last subscriber leaves.
 */
fun MutableSharedFlow<*>.lastSubscriberLeftEventFlow(): Flow<Unit> {
    val subscriptions = subscriptionCount
    return flow {
        // Marker meaning that no subscription count has been collected yet
        val valueName = Any()
        var previousValue: Any = valueName

        subscriptions.collect { subscriptionsCount ->
            if (previousValue != valueName) {
                // True only on a drop from one to zero. Counts 0,1,2,1,0 yield one event, at the
                // final 1 to 0.
                emit(previousValue as Int == 1 && subscriptionsCount == 0)
            }
            previousValue = subscriptionsCount
        }
    }
        .filter { it }
        .map { }
}

/**
 * Creates a [MutableSharedFlow] with a replay of 1 and an overflow strategy of [BufferOverflow.DROP_OLDEST].
 *
 * @return a [MutableSharedFlow] that replays the emitted values to new subscribers.
 */
internal fun <T> createReplayFlow(): MutableSharedFlow<T> {
    // New subscribers get the latest value, and emit never suspends.
    return MutableSharedFlow(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}

/**
 * Creates a conflated [Channel], which keeps only the most recently sent element.
 *
 * @return A new conflated [Channel].
 */
internal fun <T> createRendezvousChannel(): Channel<T> {
    // Send never suspends; an unread element is replaced by the newer one.
    return Channel(
        capacity = Channel.CONFLATED,
    )
}


/**
 * Creates a MutableSharedFlow with zero replay value and a buffer size of 1.
 *
 * @return A new MutableSharedFlow instance with zero replay value and a buffer size of 1.
 */
internal fun <T> createBufferedSharedFlow(): MutableSharedFlow<T> {
    // A slow subscriber keeps at most one pending value and emit never suspends; with no
    // subscribers values are dropped.
    return MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
}

/**
 * Creates a [Flow] that emits in every [period] milliseconds.
 */
fun intervalFlow(period: Long): Flow<Unit> {
    val initialDelay = 0L
    return flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            // The delay starts after the collector handles the emission, so spacing is period plus
            // handling time. Stops only on cancellation.
            delay(period)
        }
    }
}

/**
 * Collects [flowProvider]'s flow in this scope, handing each value to [successChecker]. When the
 * flow fails, [badCaseApplier] runs and the flow is collected again a second later.
 */
internal fun <T> CoroutineScope.observeWithRetry(
    flowProvider: suspend () -> Flow<T>,
    badCaseApplier: suspend () -> Unit,
    successChecker: suspend (T) -> Unit,
): Job = observeFlow(
    flow = {
        flowProvider().retryWhen { _, _ ->
            badCaseApplier()
            delay(1000L)
            true
        }
    },
    onCollect = successChecker,
)

@OptIn(kotlinx.coroutines.FlowPreview::class)
internal fun <T, R> Flow<T>.transformFlow(transform: suspend (T) -> Flow<R>): Flow<R> {
    return flatMapConcat(transform)
}

internal fun <T> Flow<T>.debounce(): Flow<T> {
    val timeoutMillis = 300L
    return channelFlow {
        var pending: Job? = null
        this@debounce.collect { value ->
            pending?.cancel()
            // Each new value cancels the pending send, so a value goes out only after 300 ms with
            // no newer one. Values at 0, 100 and 500 ms send the 100 ms value at 400 ms and the
            // 500 ms value at 800 ms.
            pending = launch {
                delay(timeoutMillis)
                send(value)
            }
        }
    }
}
