/*
 * Contract to flag an analytics event as pending, then send it later.
 */
package analytics

interface PendingEvents{
    fun markPending()
    fun sendPendingEvent()
}
