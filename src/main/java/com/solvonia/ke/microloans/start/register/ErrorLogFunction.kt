package com.solvonia.ke.microloans.start.register

import timber.log.Timber

/**
 * Every throwable it receives is passed to Timber.e; nothing is rethrown.
 */
internal object ErrorLogFunction: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
