package errors

/**
 * The chat was used before its configuration or session was stored.
 */
class NotInitializedException : IllegalStateException("Priledex chat is not initialized")
