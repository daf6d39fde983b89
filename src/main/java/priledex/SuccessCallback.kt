/*
 * A fun interface, so a lambda can stand in for it; onSuccess takes no arguments.
 */
package priledex

public fun interface SuccessCallback {
    public fun onSuccess()
}
