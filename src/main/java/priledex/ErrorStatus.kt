package priledex

/**
 * What an [ErrorCallback] is told. OUT_OF_ORDER: the chat is switched off on the server.
 */
public enum class ErrorStatus {
    UNKNOWN,
    OUT_OF_ORDER,
}
