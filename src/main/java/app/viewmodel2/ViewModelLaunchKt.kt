package app.viewmodel2

import androidx.lifecycle.viewModelScope
import app.util.observeFlow
import app.util.supportLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Launches a coroutine in the [BaseViewModel]'s scope with optional progress/error/cancellation tracking.
 * Delegates to [supportLaunch].
 *
 * @param onProgressChanged Callback invoked whenever progress state changes.
 * @param onError Callback invoked if an exception occurs.
 * @param onCancel Callback invoked if coroutine is cancelled.
 * @param action The suspend block of code to execute in the coroutine.
 * @return A [Job] representing the launched coroutine.
 */
fun BaseViewModel.launchWithProgress(
    onProgressChanged: suspend (Boolean?, ErrorModel?) -> Unit = DefaultProgressListener(),
    onError: suspend (Throwable) -> Unit = DefaultErrorHandler(),
    onCancel: suspend (Throwable) -> Unit = DefaultCancelHandler(),
    action: suspend CoroutineScope.() -> Unit
): Job {
    // viewModelScope is cancelled when the ViewModel is cleared, which also cancels this Job.
    val scope = viewModelScope
    // The returned Job lets the caller cancel the work earlier.
    return supportLaunch(scope, onProgressChanged = onProgressChanged, onError = onError, onCancel = onCancel, action = action)
}

/**
 * Collects a [Flow] of data in the [BaseViewModel]'s scope, with optional progress/error/cancellation tracking.
 * Delegates to [observeFlow].
 *
 * @param flowProvider Provides the flow to collect.
 * @param onProgressChanged Callback invoked whenever progress state changes (default is no-op).
 * @param onError Callback invoked if collection fails.
 * @param onCancel Callback invoked if the flow collection is cancelled.
 * @param onEach Lambda invoked for each item emitted by the flow.
 */
fun BaseViewModel.viewModelObserveFlow(
    flowProvider: () -> Flow<Any?>,
    onProgressChanged: (Boolean) -> Unit = NoOpBooleanHandler,
    onError: suspend (Throwable) -> Unit = ErrorHandler(),
    onCancel: suspend (Any?) -> Unit = CancelHandler(),
    onEach: suspend (Any?) -> Unit
) {
    // Nothing is returned, so this collection ends only with viewModelScope or through observeFlow
    // itself.
    val scope = viewModelScope

    observeFlow(
        scope = scope,
        flowFactory = flowProvider,
        onProgressChanged = onProgressChanged,
        onError = onError,
        onCancel = onCancel,
        action = onEach
    )
}
