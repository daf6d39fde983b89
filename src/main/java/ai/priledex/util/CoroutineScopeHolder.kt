package ai.priledex.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * A scope on the given context that can be cancelled and used again: [cancel] stops what runs in
 * it, and later launches start afresh.
 */
class CoroutineScopeHolder(context: CoroutineContext = Dispatchers.Main) : CoroutineScope {
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = context + job

    fun cancel() = job.cancelChildren()
}
