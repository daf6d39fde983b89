package app.viewmodel2

import androidx.lifecycle.viewModelScope
import ai.priledex.util.observeFlow
import ai.priledex.util.supportLaunch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Launches a coroutine in the [BaseViewModel]'s scope with optional progress/error/cancellation tracking.
 * Delegates to [supportLaunch].
 *
 * @param viewModel The view model whose scope runs the coroutine.
 * @param onProgressChanged Callback invoked whenever progress state changes.
 * @param blockToExecuteOnError Callback invoked if an exception occurs.
 * @param onCancel Callback invoked if coroutine is cancelled.
 * @param blockToExecute The suspend block of code to execute in the coroutine.
 * @return A [Job] representing the launched coroutine.
 */
fun launchWithProgress(
    viewModel: BaseViewModel,
    onProgressChanged: suspend (Boolean) -> Unit = {},
    blockToExecuteOnError: suspend (Throwable) -> Unit = {},
    onCancel: suspend () -> Unit = {},
    blockToExecute: suspend () -> Unit
): Job {
    // viewModelScope is cancelled when the ViewModel is cleared, which also cancels this Job.
    val scope = viewModel.viewModelScope
    // The returned Job lets the caller cancel the work earlier.
    return scope.supportLaunch(onProgressChanged = onProgressChanged, onError = blockToExecuteOnError, onCancel = onCancel, action = { blockToExecute() })
}

/**
 * Collects a [Flow] of data in the [BaseViewModel]'s scope, with optional progress/error/cancellation tracking.
 * Delegates to [observeFlow].
 *
 * @param viewModel The view model whose scope collects the flow.
 * @param flowProvider Provides the flow to collect.
 * @param onEach Lambda invoked for each item emitted by the flow.
 * @param onProgressChanged Callback invoked whenever progress state changes (default is no-op).
 * @param onError Callback invoked if collection fails.
 * @param onCancel Callback invoked if the flow collection is cancelled.
 */
fun <T> collectWithProgress(
    viewModel: BaseViewModel,
    flowProvider: () -> Flow<T>,
    onEach: suspend (T) -> Unit,
    onProgressChanged: (Boolean) -> Unit = NoOpBooleanHandler,
    onError: suspend (Throwable) -> Unit = {},
    onCancel: suspend () -> Unit = {},
) {
    // Nothing is returned, so this collection ends only with viewModelScope or through observeFlow
    // itself.
    val scope = viewModel.viewModelScope

    scope.observeFlow(
        flow = flowProvider,
        onProgressChanged = onProgressChanged,
        onError = onError,
        onCancel = onCancel,
        onCollect = onEach
    )
}
