package ai.priledex.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlin.coroutines.CoroutineContext

/**
 * A scope of its own for the SDK's work: a failing job does not cancel its siblings, and
 * [cancel] stops what runs in it while later launches start afresh.
 */
class CoroutineScopeHolder(context: CoroutineContext = Dispatchers.Default) : CoroutineScope {
    /**
     * The flags argument some callers pass is not read; such holders run on the default dispatcher.
     */
    constructor(@Suppress("UNUSED_PARAMETER") flags: Int) : this()

    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = context + job

    fun cancel() = job.cancelChildren()
}
