/*
 * Contract for a one-time flag: set it, then read and clear it.
 */
package app.push

interface PendingFlag {
    fun markPending()
    fun consumePending(): Boolean
}
