package chat.message

/**
 * The media a media template shows: an image (plain) or a video (formatted), by URL.
 */
sealed class Caption(open val url: String) {
    data class PlainCaption(override val url: String) : Caption(url)

    data class FormattedCaption(override val url: String) : Caption(url)
}
