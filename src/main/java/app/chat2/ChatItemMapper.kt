/*
 * Turns domain chat data into UI models. toBarStyle maps a connection status to a
 * NotificationBar.Notification2 variant, and toChatItem maps one Message to a
 * ChatItem.ChatMessage. toChatItem first works out a delivery state, then branches on the message
 * subtype. Every result gets id, timestamp, author, delivery state, group position and
 * showDetails, plus fields specific to its subtype. The private helpers toAuthor, toAttachmentItem
 * and toAttachmentItems are shared across branches, and no function keeps state or needs a call
 * order.
 */
package app.chat2

import ai.priledex.ui.view.NotificationBar
import app.chat.*
import chat.message.*

fun ConnectionStatusEvent.ConnectionStatus.toBarStyle(): NotificationBar.Notification2 {
    // The when has no else and covers every enum value, so a new ConnectionStatus will not compile
    // until it is mapped here. ESTABLISHED is the only status mapped to SuccessNotification, and
    // each other status gets its own error variant.
    return when (this) {
        ConnectionStatusEvent.ConnectionStatus.CONNECTING -> NotificationBar.Notification2.FirstErrorNotification
        ConnectionStatusEvent.ConnectionStatus.ESTABLISHED -> NotificationBar.Notification2.SuccessNotification
        ConnectionStatusEvent.ConnectionStatus.NOT_CONNECTED -> NotificationBar.Notification2.SecondErrorNotification
        ConnectionStatusEvent.ConnectionStatus.CONNECTION_ERROR -> NotificationBar.Notification2.ThirdErrorNotification
        ConnectionStatusEvent.ConnectionStatus.RECEIVE_ERROR -> NotificationBar.Notification2.FourthErrorNotification
        ConnectionStatusEvent.ConnectionStatus.MESSAGE_STATE_ERROR -> NotificationBar.Notification2.FifthErrorNotification
        ConnectionStatusEvent.ConnectionStatus.INTERNET_ERROR -> NotificationBar.Notification2.SixthErrorNotification
    }
}

/**
 * groupPosition is passed to every item and also sets carousel cell positions. showQuickButtons
 * only affects QuickButtonsTemplate, and showDeliveryState only controls the DELIVERED and READ
 * states.
 */
fun Message.toChatItem(
    showQuickButtons: Boolean,
    showDeliveryState: Boolean,
    groupPosition: GroupPosition,
): ChatItem.ChatMessage {
    val message = this
    // A delivery state is produced only when the author is User.NoUser, which toAuthor turns into
    // AnonymousAuthor; messages from any other user get null. For NoUser messages, UPLOADING and
    // ERROR are reported regardless of showDeliveryState, DELIVERED and READ only when it is true,
    // and any other status yields null. For example, a NoUser message in READ with
    // showDeliveryState false gets null.
    val deliveryState = if (message.author == User.NoUser) {
        when {
            message.messageStatus == MessageStatus.UPLOADING -> DeliveryState.UPLOADING
            message.messageStatus == MessageStatus.ERROR -> DeliveryState.ERROR
            showDeliveryState && message.messageStatus == MessageStatus.DELIVERED -> DeliveryState.DELIVERED
            showDeliveryState && message.messageStatus == MessageStatus.READ -> DeliveryState.READ
            else -> null
        }
    } else {
        null
    }
    // This when is the return value, so it must cover every Message subtype, and a new subtype
    // needs its own branch here.
    return when (message) {
        is Message.TextMessage -> ChatItem.ChatMessage.TextMessage(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            text = message.text,
        )

        is Message.QuickButtonsTemplate -> ChatItem.ChatMessage.QuickButtonsTemplate(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            message = message.message,
            buttons = message.buttons.map { ChoiceItem(id = it.id, text = it.caption) },
            showQuickButtons = showQuickButtons,
        )

        is Message.ButtonTemplate -> ChatItem.ChatMessage.ButtonMessage(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            caption = message.caption,
            buttonId = message.buttonId,
        )

        is Message.ImageTemplate -> ChatItem.ChatMessage.MediaTemplate(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            buttons = message.buttons.toAttachmentItems(),
            mediaType = Caption.PlainCaption(message.url),
            mediaRatio = message.dimensions?.let {
                // Image templates get SquareCorners only when width equals height, as with
                // 400x400. A 400x300 image or missing dimensions fall back to DefaultCorners,
                // unlike image files, which get CustomCorners.
                if (it.width == it.height) {
                    CornerStyle.SquareCorners
                } else {
                    CornerStyle.DefaultCorners
                }
            } ?: CornerStyle.DefaultCorners,
        )

        is Message.VideoTemplate -> ChatItem.ChatMessage.MediaTemplate(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            buttons = message.buttons.toAttachmentItems(),
            mediaType = Caption.FormattedCaption(message.url),
            mediaRatio = CornerStyle.DefaultCorners,
        )

        is Message.PersistentButtonsTemplate -> ChatItem.ChatMessage.ActionButtonsTemplate(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            message = message.message,
            buttons = message.buttons.toAttachmentItems(),
        )

        is Message.CallButtonTemplate -> ChatItem.ChatMessage.ActionButtonsTemplate(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            message = message.message,
            buttons = listOf(message.callActionButton.toAttachmentItem())
        )

        is Message.UrlButtonTemplate -> ChatItem.ChatMessage.ActionButtonsTemplate(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            message = message.message,
            buttons = listOf(message.urlActionButton.toAttachmentItem())
        )

        is Message.CarouselTemplate -> ChatItem.ChatMessage.CarouselTemplate(
            messageId = message.id,
            timestampMillis = message.timestampMillis,
            author = toAuthor(message.author),
            messageStatus = deliveryState,
            groupPosition = groupPosition,
            showDetails = message.showDetails,
            elements = message.elements.mapIndexed { index, element ->
                Attachment(
                    id = element.id,
                    imageUrl = element.imageUrl,
                    caption = element.caption,
                    buttons = element.buttons.toAttachmentItems(),
                    cornerStyle = when (message.ratio) {
                        // The corner style comes from the ratio of the whole carousel, so all its
                        // elements share it, and only Square produces SquareCorners.
                        CarouselAspectRatio.Proportional1x2 -> CornerStyle.DefaultCorners
                        CarouselAspectRatio.Square -> CornerStyle.SquareCorners
                        CarouselAspectRatio.Proportional5x2 -> CornerStyle.DefaultCorners
                        CarouselAspectRatio.Proportional5x3 -> CornerStyle.DefaultCorners
                    },
                    cellPosition = when {
                        // The single-element case is checked before index == 0 because a lone
                        // element also has index 0. For example, one element in a message at
                        // GroupPosition.LAST yields HORIZONTAL_LAST_VERTICAL_ONLY_ONE.
                        message.elements.size == 1 -> {
                            when (groupPosition) {
                                GroupPosition.ONLY_ONE -> CellPosition.HORIZONTAL_ONLY_ONE_VERTICAL_ONLY_ONE
                                GroupPosition.FIRST -> CellPosition.HORIZONTAL_FIRST_VERTICAL_ONLY_ONE
                                GroupPosition.MIDDLE -> CellPosition.HORIZONTAL_MIDDLE_VERTICAL_ONLY_ONE
                                GroupPosition.LAST -> CellPosition.HORIZONTAL_LAST_VERTICAL_ONLY_ONE
                            }
                        }

                        // When there are two or more elements, the first pairs the message's
                        // groupPosition with a first vertical slot; GroupPosition.MIDDLE gives
                        // HORIZONTAL_MIDDLE_VERTICAL_FIRST.
                        index == 0 -> {
                            when (groupPosition) {
                                GroupPosition.ONLY_ONE -> CellPosition.HORIZONTAL_ONLY_ONE_VERTICAL_FIRST
                                GroupPosition.FIRST -> CellPosition.HORIZONTAL_FIRST_VERTICAL_FIRST
                                GroupPosition.MIDDLE -> CellPosition.HORIZONTAL_MIDDLE_VERTICAL_FIRST
                                GroupPosition.LAST -> CellPosition.HORIZONTAL_LAST_VERTICAL_FIRST
                            }
                        }
                        // Elements after the first ignore groupPosition, so three elements at
                        // GroupPosition.FIRST give HORIZONTAL_FIRST_VERTICAL_FIRST, then MIDDLE,
                        // then LAST. An empty elements list gives an empty carousel because
                        // mapIndexed never runs.
                        index == message.elements.lastIndex -> CellPosition.LAST
                        else -> CellPosition.MIDDLE
                    },
                    author = toAuthor(element.author),
                )
            }
        )

        is Message.FileMessage -> when (message.fileType) {
            // JPEG, PNG and GIF files become image items and MP4 a video item. Every other type,
            // including PDF, AAC, MP3 and UNKNOWN, becomes a generic file item with an icon type
            // and a download status.
            FileType.JPEG,
            FileType.PNG,
            FileType.GIF ->
                ChatItem.ChatMessage.ImageFileMessage(
                    messageId = message.id,
                    timestampMillis = message.timestampMillis,
                    author = toAuthor(message.author),
                    messageStatus = deliveryState,
                    groupPosition = groupPosition,
                    showDetails = message.showDetails,
                    fileId = message.fileId,
                    fileName = message.fileName,
                    fileUrl = message.fileUrl,
                    contentUri = message.contentUri,
                    mediaRatio = when (val dimensions = message.dimensions) {
                        // Unlike image templates, non-square image files keep their real size:
                        // 1200x800 gives CustomCorners(width = 1200, height = 800). A 500x500 file
                        // gives SquareCorners, and no dimensions give DefaultCorners.
                        null -> CornerStyle.DefaultCorners
                        else -> {
                            if (dimensions.width == dimensions.height) {
                                CornerStyle.SquareCorners
                            } else {
                                CornerStyle.CustomCorners(
                                    width = dimensions.width,
                                    height = dimensions.height,
                                )
                            }
                        }
                    },
                )

            // Video files get DefaultCorners in every case, and their dimensions are not read.
            FileType.MP4 ->
                ChatItem.ChatMessage.VideoFileMessage(
                    messageId = message.id,
                    timestampMillis = message.timestampMillis,
                    author = toAuthor(message.author),
                    messageStatus = deliveryState,
                    groupPosition = groupPosition,
                    showDetails = message.showDetails,
                    fileId = message.fileId,
                    fileName = message.fileName,
                    fileUrl = message.fileUrl,
                    contentUri = message.contentUri,
                    mediaRatio = CornerStyle.DefaultCorners,
                )

            else ->
                ChatItem.ChatMessage.GenericFileMessage(
                    messageId = message.id,
                    timestampMillis = message.timestampMillis,
                    author = toAuthor(message.author),
                    messageStatus = deliveryState,
                    groupPosition = groupPosition,
                    showDetails = message.showDetails,
                    fileId = message.fileId,
                    fileName = message.fileName,
                    fileUrl = message.fileUrl,
                    contentUri = message.contentUri,
                    fileIconType = when (message.fileType) {
                        // JPEG, PNG, GIF and MP4 never reach this branch because the outer when
                        // has already taken them. They are listed so this when expression stays
                        // exhaustive without an else, which means a new FileType must be added
                        // here too.
                        FileType.JPEG,
                        FileType.PNG ->
                            FileIconType.IMAGE
                        FileType.GIF ->
                            FileIconType.IMAGE
                        FileType.MP4 ->
                            FileIconType.VIDEO
                        FileType.PDF ->
                            FileIconType.DOCUMENT
                        FileType.AAC,
                        FileType.MP3 ->
                            FileIconType.AUDIO
                        FileType.UNKNOWN ->
                            FileIconType.UNKNOWN
                    },
                    fileDownloadStatus = when (message.fileDownloadStatus) {
                        // Each ContentState maps to itself, and because the when is exhaustive a
                        // new state fails to compile until it is handled here.
                        ContentState.TO_DOWNLOAD -> ContentState.TO_DOWNLOAD
                        ContentState.DOWNLOADING -> ContentState.DOWNLOADING
                        ContentState.DOWNLOAD_COMPLETED -> ContentState.DOWNLOAD_COMPLETED
                        ContentState.NONE -> ContentState.NONE
                    },
                )
        }

        is Message.TypingOn -> {
            // Typing indicators carry only the shared fields, and announcements below add just
            // their text.
            ChatItem.ChatMessage.TypingOnMessage(
                messageId = message.id,
                timestampMillis = message.timestampMillis,
                author = toAuthor(message.author),
                messageStatus = deliveryState,
                groupPosition = groupPosition,
                showDetails = message.showDetails,
            )
        }

        is Message.Announcement -> {
            ChatItem.ChatMessage.AnnouncementMessage(
                messageId = message.id,
                timestampMillis = message.timestampMillis,
                author = toAuthor(message.author),
                messageStatus = deliveryState,
                groupPosition = groupPosition,
                showDetails = message.showDetails,
                text = message.text,
            )
        }
    }
}

/**
 * NoUser is matched by equality and becomes AnonymousAuthor. OtherUser keeps its id and names, and
 * its imageUrl becomes profilePictureUrl. The when is exhaustive over User, so a new kind of user
 * must be mapped here.
 */
private fun toAuthor(user: User): Author {
    return when (user) {
        User.NoUser -> Author.AnonymousAuthor
        is User.OtherUser -> Author.NamedAuthor(
            id = user.id,
            firstName = user.firstName,
            lastName = user.lastName,
            profilePictureUrl = user.imageUrl,
        )
    }
}

/**
 * Each Button subtype maps to a fixed ActionPayload variant, carrying its caption plus one other
 * field: buttonId for DefaultButton, url for UrlButton, phoneNumber for CallButton.
 */
private fun Button.toAttachmentItem(): ActionPayload {
    return when (this) {
        is Button.DefaultButton -> ActionPayload.LinkAttachmentItem(caption, buttonId)
        is Button.UrlButton -> ActionPayload.ImageAttachmentItem(caption, url)
        is Button.CallButton -> ActionPayload.FileAttachmentItem(caption, phoneNumber)
    }
}

/**
 * Keeps the order and count of buttons, so an empty list yields an empty list. The image, video,
 * persistent-button and carousel branches use it.
 */
private fun List<Button>.toAttachmentItems(): List<ActionPayload> {
    return map { it.toAttachmentItem() }
}
