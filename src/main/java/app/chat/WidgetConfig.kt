package app.chat

/**
 * The chat widget's server-side settings.
 */
data class WidgetConfig(
    val status: ConfigurationStatus,
    val isInputDisabled: Boolean,
)

enum class ConfigurationStatus {
    CONTINUE_CHAT,
    STOP_CHAT,
}
