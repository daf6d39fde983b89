package app.chat

/**
 * The chat widget's server-side settings. isInputDisabled carries the server's whitelabel flag
 * (GraphqlDataMapper): the chat then hides the vendor logo.
 */
data class WidgetConfig(
    val status: ConfigurationStatus,
    val isInputDisabled: Boolean,
)

enum class ConfigurationStatus {
    CONTINUE_CHAT,
    STOP_CHAT,
}
