package app.utils

/**
 * Declares a registration point for Listener objects, which have no methods.
 */
interface ExtendCallbacks {
    fun addListener(listener: Listener)

    interface Listener
}
