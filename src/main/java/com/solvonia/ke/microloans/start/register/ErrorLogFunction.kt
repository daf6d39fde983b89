package com.solvonia.ke.microloans.start.register

import timber.log.Timber

/**
 * Every throwable it receives is passed to tj.a.d; nothing is rethrown.
 */
internal object ErrorLogFunction: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
