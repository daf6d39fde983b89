/*
 * Creates outgoing messages in the UPLOADING state, each authored by User.NoUser, stamped with
 * System.currentTimeMillis and with showDetails set to false. Also returns copies of existing
 * messages with a new status or showDetails flag. withStatus and withFlag use the data class copy
 * for every Message subtype except TypingOn, which throws IllegalStateException through error().
 */
package chat.processor

import app.chat.ContentState
import app.chat.ContentUri
import app.chat.Dimensions
import app.chat.FileType
import app.chat.Message
import app.chat.MessageStatus
import app.chat.User

internal fun createUploadingTextMessage(
    messageId: String,
    text: String
) = Message.TextMessage(
    id = messageId,
    author = User.NoUser,
    timestampMillis = System.currentTimeMillis(),
    messageStatus = MessageStatus.UPLOADING,
    showDetails = false,
    text = text
)

/**
 * buttonId identifies the tapped button, while caption is the text shown for it.
 */
internal fun createUploadingButtonMessage(
    messageId: String,
    buttonId: String,
    caption: String
) = Message.ButtonTemplate(
    id = messageId,
    author = User.NoUser,
    timestampMillis = System.currentTimeMillis(),
    messageStatus = MessageStatus.UPLOADING,
    showDetails = false,
    caption = caption,
    buttonId = buttonId
)

/**
 * The file starts with a null fileUrl and a download status of NONE, and it keeps the caller's
 * contentUri. size may be null and is stored as dimensions unchanged.
 */
internal fun createUploadingFileMessage(
    fileId: String,
    messageId: String,
    fileName: String,
    size: Dimensions?,
    contentUri: ContentUri,
    fileType: FileType
): Message.FileMessage {
    return Message.FileMessage(
        id = messageId,
        author = User.NoUser,
        timestampMillis = System.currentTimeMillis(),
        messageStatus = MessageStatus.UPLOADING,
        showDetails = false,
        fileName = fileName,
        fileId = fileId,
        fileUrl = null,
        dimensions = size,
        fileType = fileType,
        contentUri = contentUri,
        fileDownloadStatus = ContentState.NONE
    )
}

/**
 * The when is an expression with no else branch, so it must list every Message subtype, and adding
 * a subtype requires a branch here. Passing TypingOn throws, so callers must filter typing
 * indicators out first.
 */
internal fun Message.withStatus(status: MessageStatus) = when (this) {
    is Message.FileMessage -> copy(messageStatus = status)
    is Message.TextMessage -> copy(messageStatus = status)
    is Message.ButtonTemplate -> copy(messageStatus = status)
    is Message.QuickButtonsTemplate -> copy(messageStatus = status)
    is Message.VideoTemplate -> copy(messageStatus = status)
    is Message.ImageTemplate -> copy(messageStatus = status)
    is Message.CarouselTemplate -> copy(messageStatus = status)
    is Message.UrlButtonTemplate -> copy(messageStatus = status)
    is Message.TypingOn -> error("could not change status of typingOn message")
    is Message.Announcement -> copy(messageStatus = status)
    is Message.PersistentButtonsTemplate -> copy(messageStatus = status)
    is Message.CallButtonTemplate -> copy(messageStatus = status)
}

/**
 * Works like withStatus but changes only showDetails, and TypingOn throws here too.
 */
internal fun Message.withFlag(showDetails: Boolean) = when (this) {
    is Message.FileMessage -> copy(showDetails = showDetails)
    is Message.TextMessage -> copy(showDetails = showDetails)
    is Message.ButtonTemplate -> copy(showDetails = showDetails)
    is Message.QuickButtonsTemplate -> copy(showDetails = showDetails)
    is Message.VideoTemplate -> copy(showDetails = showDetails)
    is Message.ImageTemplate -> copy(showDetails = showDetails)
    is Message.CarouselTemplate -> copy(showDetails = showDetails)
    is Message.UrlButtonTemplate -> copy(showDetails = showDetails)
    is Message.TypingOn -> error("could not change status of typingOn message")
    is Message.Announcement -> copy(showDetails = showDetails)
    is Message.PersistentButtonsTemplate -> copy(showDetails = showDetails)
    is Message.CallButtonTemplate -> copy(showDetails = showDetails)
}
