package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Returns the [LifecycleCoroutineScope] kept in this [Lifecycle], creating and registering one
 * backed by a [SupervisorJob] and [Dispatchers.Main.immediate] when none is set yet.
 */
public fun Lifecycle.createLifecycleScope(): LifecycleCoroutineScope {
    while (true) {
        val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
        // Only the thread whose compareAndSet wins registers its scope; a losing thread drops its
        // instance and loops to return the winner's.
        if (internalScopeRef.compareAndSet(null, newScope)) {
            newScope.register()
            return newScope
        }
    }
}
