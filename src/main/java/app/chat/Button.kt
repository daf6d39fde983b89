package app.chat

/**
 * Each subclass overrides caption in its constructor, so caption joins data class equality and
 * copy.
 */
sealed class Button(open val caption: String) {
    data class CallButton(override val caption: String, val phoneNumber: String) : Button(caption)
    data class UrlButton(override val caption: String, val url: String) : Button(caption)
    data class DefaultButton(override val caption: String, val buttonId: String) : Button(caption)
}
