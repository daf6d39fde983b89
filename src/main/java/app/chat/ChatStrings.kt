package app.chat

/**
 * The chat's texts, in the order StringResourcesProvider passes them.
 */
data class ChatStrings(
    val inputHint: String,
    val deliveredText: String,
    val readText: String,
    val deliveryErrorText: String,
    val tryAgainText: String,
    val downloadPermissionTitle: String,
    val downloadPermissionMessage: String,
    val permissionPositiveButton: String,
    val permissionNegativeButton: String,
    val attachmentText: String,
    val tooLargeAttachmentText: String,
    val couldNotOpenFileText: String,
    val chatConnectionErrorText: String,
    val chatConnectionRestoredText: String,
    val historyDownloadErrorText: String,
    val openWebBrowserErrorText: String,
    val unexpectedErrorText: String,
    val downloadErrorText: String,
)
