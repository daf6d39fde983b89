package app.chat

/**
 * What the server answers for a sent message or an uploaded file.
 */
data class ChatMessageEvent(
    val fileUrl: String?,
    val fileName: String?,
    val fileType: FileType,
    val dimensions: Dimensions?,
)
