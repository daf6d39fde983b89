package androidx.lifecycle

/**
 * [LifecycleCoroutineScope] associated with this [LifecycleOwner], taken from the
 * [LifecycleOwner.lifecycle].
 *
 * This scope is bound to [Dispatchers.Main.immediate]
 */
public val LifecycleOwner.lifecycleScope: LifecycleCoroutineScope
    get() = this.lifecycle.createLifecycleScope()
