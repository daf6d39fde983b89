/*
 * A fun interface, so a lambda can stand in for it; it takes one ErrorStatus.
 */
package priledex

public fun interface ErrorCallback {
    public fun onError(errorStatus: ErrorStatus)
}
