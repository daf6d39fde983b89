/*
 * Timber tree whose log method ignores every message, tag and throwable.
 */
package app.logging

import timber.log.Timber

class SilentLogTree : Timber.Tree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // no-op, silent provider
    }
}
