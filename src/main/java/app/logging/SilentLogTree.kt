package app.logging

import tj.ErrorLogger

class SilentLogTree : ErrorLogger.Tree() {

    /**
     * Drops every log call of any priority, including attached throwables.
     */
    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // no-op, silent provider
    }
}
