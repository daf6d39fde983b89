package app.chat

/**
 * Errors the SDK reports to the host app through Priledex.handleSdkError.
 */
enum class SdkError {
    OUT_OF_ORDER,
}
