package chat.message

/**
 * What an action button does: call a number, send a button id back, or open a URL.
 */
sealed class ActionPayload(open val title: String) {
    data class FileAttachmentItem(override val title: String, val phoneNumber: String) : ActionPayload(title)

    data class LinkAttachmentItem(override val title: String, val payload: String) : ActionPayload(title)

    data class ImageAttachmentItem(override val title: String, val url: String) : ActionPayload(title)
}
