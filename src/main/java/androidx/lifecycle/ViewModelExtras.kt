package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

/** Returns the default [CreationExtras] of the given [ViewModelStoreOwner]. */
public fun getDefaultCreationExtras(owner: ViewModelStoreOwner): CreationExtras {
    return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        // Owners without a default factory get empty extras, never null.
        CreationExtras.Empty
    }
}
