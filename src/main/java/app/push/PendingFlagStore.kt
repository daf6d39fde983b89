/*
 * In-memory flag; consumePending returns true once per markPending, then resets.
 */
package app.push

class PendingFlagStore : PendingFlag {
    private var pending = false
    override fun markPending() { pending = true }
    override fun consumePending(): Boolean { val v = pending; pending = false; return v }
}
