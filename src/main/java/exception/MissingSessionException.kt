/*
 * Signals, as an IllegalStateException, that no chat conversation exists.
 */
package exception

class MissingSessionException : IllegalStateException("No chat conversation")
