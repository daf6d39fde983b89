package ai.priledex.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * A scope of its own for the SDK's background work: a failing job does not cancel its siblings.
 */
class CoroutineScopeHolder(context: CoroutineContext = Dispatchers.Default) : CoroutineScope {
    /**
     * The flags argument some callers pass is not read; such holders run on the default dispatcher.
     */
    constructor(@Suppress("UNUSED_PARAMETER") flags: Int) : this()

    override val coroutineContext: CoroutineContext = SupervisorJob() + context

    /** Cancels what runs in this scope and keeps the scope usable. */
    fun cancelJobs() = coroutineContext.cancelChildren()
}
