/*
 * Adapts ViewModelProvider.Factory calls: createUnsupported throws unconditionally, while create
 * with extras discards them and calls the factory's one-argument create.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Throws [UnsupportedOperationException].
 */
public fun <T : ViewModel> ViewModelProvider.Factory.createUnsupported(modelClass: Class<T>): T {
    throw UnsupportedOperationException(
        "Factory.create(String) is unsupported.  " +
            "This Factory requires `CreationExtras` to be passed into `create` method."
    )
}

public fun <T : ViewModel> ViewModelProvider.Factory.create(
    modelClass: Class<T>,
    extras: CreationExtras,
): T {
    // The extras never reach the factory, so any setup that depends on them sees nothing.
    @Suppress("DEPRECATION")
    return create(modelClass)
}
