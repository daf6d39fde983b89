package mapping

import model.Button
import app.chat.CarouselElement
import model.CarouselLayout
import app.chat.ChatMessageEvent
import app.chat.Credentials
import model.Dimensions
import model.DownloadStatus
import model.FileType
import model.Message
import model.MessageStatus
import app.chat.PaginatedMessages
import model.QuickButton
import model.User
import unnamed.WidgetConfig
import model.WidgetStatus
import marshal.AnnouncementLifetimeEnum
import marshal.CarouselOrientationEnum
import marshal.FileTypeEnum
import marshal.Message as MarshalMessage
import repository.ConfigSource
import unnamed.MediaQuery
import unnamed.MessagesQuery
import unnamed.NewMessageSubscription
import unnamed.SignInMutation
import unnamed.SignUpMutation
import unnamed.WidgetConfigQuery

class GraphqlDataMapper(
    private val sessionDataRepository: ConfigSource
): Bookmarks {

    override fun mapMessage(data: NewMessageSubscription.NewMessageData): Message? {
        return mapMessage(data.newMessage.fragments.fields)
    }

    override fun mapMessageList(data: MessagesQuery.Data): PaginatedMessages {

        // Messages whose payload kind is not mapped come back null and are dropped, so this list
        // can be shorter than the response.
        val messages = data.messages.messages.mapNotNull {
            mapMessage(it.node.fragments.fields)
        }

        return PaginatedMessages(
            messageList = messages,
            offset = data.messages.offset?.toString()?.toLong()
        )
    }

    override fun mapMediaInfo(data: MediaQuery.Data): ChatMessageEvent {

        // Throws NullPointerException when the media carries no file.
        val file = data.media().content().file()!!
        val url = file.url()
        val title = file.name()

        // Any file type not listed maps to UNKNOWN instead of failing. The same table appears for
        // file payloads below, so keep both in step.
        val type = when(file.type()) {
            MediaQuery.FileTypeEnum.AAC -> FileType.AAC
            MediaQuery.FileTypeEnum.MP3 -> FileType.MP3
            MediaQuery.FileTypeEnum.MP4 -> FileType.MP4
            MediaQuery.FileTypeEnum.PDF -> FileType.PDF
            MediaQuery.FileTypeEnum.PNG -> FileType.PNG
            MediaQuery.FileTypeEnum.GIF -> FileType.GIF
            MediaQuery.FileTypeEnum.JPEG -> FileType.JPEG
            else -> FileType.UNKNOWN
        }

        val dimensions = file.dimensions()?.let { Dimensions(it.width(), it.height()) }
        return ChatMessageEvent(url, title, type, dimensions)
    }

    /**
     * Throws IllegalStateException when signin or its token is absent, so callers never receive a
     * null token.
     */
    override fun mapToken(data: SignInMutation.Data): String {
        val token = data.signin?.token
        if (token != null) {
            return token
        } else {
            throw IllegalStateException("token not present in SignInMutation.Data")
        }
    }

    private fun mapSenderInfo(message: MarshalMessage): User {
        val author = message.author
        // Messages written by the current session user map to NoUser and carry no author metadata.
        return if (author.id == sessionDataRepository.userId) {
            User.NoUser
        } else {
            User.OtherUser(
                icon = author.metadata.imageUrl ?: "",
                userId = author.metadata.userId,
                appId = author.metadata.appId,
                title = author.metadata.lastName
            )
        }
    }

    private fun mapMessage(message: MarshalMessage): Message? {
        val payload = message.payload

        // The first non-null payload variant wins, so this order decides the mapping. Any other
        // kind yields null.
        return when {
            // Each branch parses time through toString().toLong(). A value that is not an integer
            // string, such as "1.5", throws NumberFormatException.
            payload.asText != null -> Message.TextMessage(
                message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                payload.asText!!.value
            )
            payload.asButton != null -> Message.ButtonTemplate(
                message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                "", payload.asButton!!.buttonId
            )
            payload.asQuickReplies != null -> {
                val quickReplies = payload.asQuickReplies!!
                Message.QuickReplies(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    quickReplies.title,
                    quickReplies.buttons.map { QuickButton(it.title, it.value) }
                )
            }
            payload.asImage != null -> {
                val image = message.payload.asImage!!
                Message.ImageTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    image.url,
                    image.dimensions?.let { Dimensions(it.width, it.height) },
                    image.buttons.mapNotNull { button ->
                        button.asLink?.let { Button.Link(it.title, it.value) }
                            ?: button.asPostback?.let { Button.Postback(it.title, it.value) }
                            ?: button.asPhone?.let { Button.Phone(it.title, it.value) }
                    }
                )
            }
            payload.asButtons != null -> {
                val buttons = payload.asButtons!!
                Message.ButtonsTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    buttons.text,
                    buttons.buttons.mapNotNull { button ->
                        button.asLink?.let { Button.Link(it.title, it.value) }
                            ?: button.asPostback?.let { Button.Postback(it.title, it.value) }
                            ?: button.asPhone?.let { Button.Phone(it.title, it.value) }
                    }
                )
            }
            payload.asList != null -> {
                val list = payload.asList!!
                Message.ListTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    list.text,
                    list.buttons.mapNotNull { button ->
                        button.asLink?.let { Button.Link(it.title, it.value) }
                            ?: button.asPostback?.let { Button.Postback(it.title, it.value) }
                            ?: button.asPhone?.let { Button.Phone(it.title, it.value) }
                    }
                )
            }
            payload.asPhone != null -> {
                val phone = payload.asPhone!!
                Message.PhoneTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    phone.text,
                    Button.Phone(phone.title, phone.value)
                )
            }
            payload.asCarousel != null -> {
                val carousel = payload.asCarousel!!
                // The sender is resolved once and shared by every carousel element.
                val sender = mapSenderInfo(message)
                val id = message.id
                val sent = message.time.toString().toLong()
                val elements = carousel.elements.map { element ->
                    CarouselElement(
                        element.title,
                        element.subtitle,
                        element.imageUrl,
                        element.buttons.mapNotNull { button ->
                            button.asLink?.let { Button.Link(it.title, it.value) }
                                ?: button.asPostback?.let { Button.Postback(it.title, it.value) }
                                ?: button.asPhone?.let { Button.Phone(it.title, it.value) }
                        },
                        sender
                    )
                }
                val status = mapReadStatus(message)
                // Any layout not listed, including ones added later to the enum, maps to UNKNOWN.
                val layout = when (carousel.layout) {
                    CarouselOrientationEnum.HORIZONTAL -> CarouselLayout.HORIZONTAL
                    CarouselOrientationEnum.VERTICAL -> CarouselLayout.VERTICAL
                    CarouselOrientationEnum.SQUARE -> CarouselLayout.SQUARE
                    else -> CarouselLayout.UNKNOWN
                }
                Message.Carousel(id, sender, sent, status, false, elements, layout)
            }
            payload.asLink != null -> {
                val link = payload.asLink!!
                Message.LinkTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    link.text,
                    Button.Link(link.title, link.value)
                )
            }
            payload.asFile != null -> {
                val file = payload.asFile!!
                val type = when (file.type) {
                    FileTypeEnum.AAC -> FileType.AAC
                    FileTypeEnum.MP3 -> FileType.MP3
                    FileTypeEnum.MP4 -> FileType.MP4
                    FileTypeEnum.PDF -> FileType.PDF
                    FileTypeEnum.PNG -> FileType.PNG
                    FileTypeEnum.GIF -> FileType.GIF
                    FileTypeEnum.JPEG -> FileType.JPEG
                    else -> FileType.UNKNOWN
                }
                // File messages start as TO_DOWNLOAD, whatever the file type.
                Message.FileMessage(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    null,
                    file.name,
                    file.url,
                    file.dimensions?.let { Dimensions(it.width, it.height) },
                    type,
                    null,
                    DownloadStatus.TO_DOWNLOAD
                )
            }
            // EmptyMessage takes only id, sender, time and status, with no trailing flag.
            payload.asEmpty != null -> Message.EmptyMessage(
                message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message)
            )
            payload.asAnnouncement != null -> {
                val announcement = payload.asAnnouncement!!
                Message.Announcement(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    announcement.text,
                    if (announcement.lifetime == AnnouncementLifetimeEnum.TEMPORARY) {
                        Message.Announcement.Lifetime.TEMPORARY
                    } else {
                        Message.Announcement.Lifetime.PERSISTENT
                    }
                )
            }
            // Other payload kinds are not shown
            else -> null
        }
    }

    private fun mapReadStatus(message: MarshalMessage): MessageStatus {
        // Only READ counts as read. Every other status, including null, is reported as DELIVERED.
        return when (message.status) {
            marshal.MessageStatus.READ -> MessageStatus.READ
            else -> MessageStatus.DELIVERED
        }
    }


    override fun mapUser(data: SignUpMutation.Data): Credentials {
        // A missing signup or userId throws here, so the later signup access finds it non-null.
        val userId = data.signup?.userId ?: throw IllegalStateException("userId not present in SignUpMutation.Data")
        return Credentials(userId, data.signup!!.password)
    }

    override fun mapWidgetConfig(data: WidgetConfigQuery.Data): WidgetConfig {

        // A response without widget config throws rather than producing a default config.
        val config = data.widgetConfig ?: throw IllegalStateException("widget config not present in WidgetConfigQuery.Data")
        val whitelabel = config.whitelabel
        // Only OUT_OF_ORDER disables the widget. Any other status, including null, counts as
        // ACTIVE.
        val status = if (config.status == WidgetConfigQuery.WidgetStatusEnum.OUT_OF_ORDER) {
            WidgetStatus.OUT_OF_ORDER
        } else {
            WidgetStatus.ACTIVE
        }

        return WidgetConfig(
            whitelabel,
            status
        )
    }

}
