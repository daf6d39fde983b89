package com.solvonia.ke.microloans.start.register

/**
 * Every throwable it receives is passed to tj.a.d; nothing is rethrown.
 */
internal object ErrorLogFunction: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        tj.a.d(e)
    }
}
