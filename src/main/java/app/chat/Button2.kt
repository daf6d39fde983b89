package app.chat

/**
 * Each subclass overrides caption in its constructor, so caption joins data class equality and
 * copy.
 */
sealed class Button2(open val caption: String) {
    data class Call(override val caption: String, val phoneNumber: String) : Button2(caption)
    data class Url(override val caption: String, val url: String) : Button2(caption)
    data class Default(override val caption: String, val buttonId: String) : Button2(caption)
}
