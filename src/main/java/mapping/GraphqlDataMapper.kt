/*
 * Turns GraphQL query, mutation and subscription results into the app's chat models: messages,
 * message pages, media info, sign-in token, sign-up credentials and widget configuration. Messages
 * from both the subscription and the paged query go through one private mapMessage. That method
 * picks a model by payload kind and fills in sender and read status through mapSenderInfo and
 * mapReadStatus. Sender mapping compares against the user id held by the ConfigSource, so that id
 * should be set before messages are mapped. Missing required fields in auth and config results
 * raise IllegalStateException instead of returning null.
 */
package mapping

import app.chat.Button
import app.chat.ChatMessageEvent
import app.chat.ConfigurationStatus
import app.chat.ContentState
import app.chat.Credentials
import app.chat.Dimensions
import app.chat.FileType
import app.chat.Message
import app.chat.MessageStatus
import app.chat.PaginatedMessages
import app.chat.QuickButton
import app.chat.User
import app.chat.WidgetConfig
import app.network.marshal.Message as MarshalMessage
import repository.ConfigSource
import unnamed.ClientConfigStore
import unnamed.FileStatusQuery
import unnamed.MessagesQuery
import unnamed.NewMessageSubscription
import unnamed.SignInMutation
import unnamed.SignUpMutation
import unnamed.WidgetConfigQuery

/**
 * Implements Bookmarks and keeps no mutable state of its own; it only reads the current user id
 * from sessionDataRepository.
 */
class GraphqlDataMapper(
    private val sessionDataRepository: ConfigSource
): Bookmarks {

    /**
     * Returns null for payload kinds that mapMessage does not handle, so callers must cope with
     * dropped events.
     */
    override fun mapMessage(data: NewMessageSubscription.Data): Message? {
        return mapMessage(data.newMessage.fragments.message)
    }

    override fun mapMessageList(data: MessagesQuery.Data): PaginatedMessages {

        // mapNotNull drops payload kinds that are not handled, so a page can hold fewer messages
        // than the edges returned.
        val messages = data.messages.edges.mapNotNull {
            mapMessage(it.node.fragments.message)
        }

        // nextOffset goes through toString and then toLong: a cursor of 20 becomes 20L, a null
        // cursor gives null, and a non-numeric value throws NumberFormatException.
        return PaginatedMessages(
            messages = messages,
            nextOffset = data.messages.next?.toString()?.toLong()
        )
    }

    override fun mapMediaInfo(data: FileStatusQuery.Data): ChatMessageEvent {

        val file = data.fileStatus
        val url = file.url
        val title = file.name

        val type = mapFileType(file.type)

        return ChatMessageEvent(url, title, type, null)
    }

    /**
     * Matches the enum constant name exactly and case-sensitively, so any string with no matching
     * constant, such as a lower-case variant, yields UNKNOWN.
     */
    private fun mapFileType(type: String) = FileType.values().find { it.name == type } ?: FileType.UNKNOWN

    /**
     * Throws when either the signin result or its token is null, so a failed sign-in surfaces as
     * an exception rather than an empty token.
     */
    override fun mapToken(data: SignInMutation.Data): String {
        val token = data.signin.result?.token
        if (token != null) {
            return token
        } else {
            throw IllegalStateException("token not present in SignInMutation.Data")
        }
    }

    private fun mapSenderInfo(message: MarshalMessage): User {
        val author = message.author
        // Messages written by the signed-in user map to User.NoUser. Everyone else becomes
        // OtherUser, whose name and picture stay null when metadata is absent.
        return if (author.userId == sessionDataRepository.userId) {
            User.NoUser
        } else {
            User.OtherUser(
                id = author.userId,
                firstName = author.metadata?.firstName,
                lastName = author.metadata?.lastName,
                imageUrl = author.metadata?.profilePictureUrl
            )
        }
    }

    private fun mapMessage(message: MarshalMessage): Message? {
        val payload = message.payload

        // Branches are tested in order and the first non-null payload view wins. Every branch
        // reads the timestamp via toString and then toLong, which throws if time is not numeric.
        return when {
            payload.asText != null -> Message.TextMessage(
                message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                payload.asText!!.value
            )
            // Button payloads carry no text here, so the template text is an empty string and only
            // buttonId is kept.
            payload.asButton != null -> Message.ButtonTemplate(
                message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                "", payload.asButton!!.buttonId
            )
            payload.asQuickButtonsTemplate != null -> {
                val quickReplies = payload.asQuickButtonsTemplate!!
                Message.QuickButtonsTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    quickReplies.message,
                    quickReplies.buttons.map { QuickButton(it.buttonId, it.caption) }
                )
            }
            payload.asCallButtonTemplate != null -> {
                val phone = payload.asCallButtonTemplate!!
                Message.CallButtonTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    phone.message,
                    Button.CallButton(phone.caption, phone.phoneNumber)
                )
            }
            payload.asUrlButtonTemplate != null -> {
                val link = payload.asUrlButtonTemplate!!
                Message.UrlButtonTemplate(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    link.message,
                    Button.UrlButton(link.caption, link.url)
                )
            }
            payload.asFile != null -> {
                val file = payload.asFile!!
                val type = mapFileType(file.fileType)
                // File messages start without local content and are marked TO_DOWNLOAD. Dimensions
                // stay null when the payload has none.
                Message.FileMessage(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    null,
                    file.fileId,
                    file.url,
                    file.dimensions?.let { Dimensions(it.width, it.height) },
                    type,
                    null,
                    ContentState.TO_DOWNLOAD
                )
            }
            payload.asTypingOn != null -> Message.TypingOn(
                message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message)
            )
            payload.asAnnouncement != null -> {
                val announcement = payload.asAnnouncement!!
                Message.Announcement(
                    message.id, mapSenderInfo(message), message.time.toString().toLong(), mapReadStatus(message), false,
                    announcement.text,
                    if (announcement.visibility == "TEMPORARY") {
                        Message.Announcement.Visibility.TEMPORARY
                    } else {
                        Message.Announcement.Visibility.PERSISTENT
                    }
                )
            }
            // Other payload kinds are not shown
            else -> null
        }
    }

    /**
     * Only the exact status READ maps to READ; null or any other status counts as DELIVERED.
     */
    private fun mapReadStatus(message: MarshalMessage): MessageStatus {
        return when (message.status) {
            "READ" -> MessageStatus.READ
            else -> MessageStatus.DELIVERED
        }
    }


    override fun mapUser(data: SignUpMutation.Data): Credentials {
        // Throws if signup or its userId is null; the later !! relies on this check having passed.
        val userId = data.signup?.userId ?: throw IllegalStateException("userId not present in SignUpMutation.Data")
        return Credentials(userId, data.signup!!.password)
    }

    override fun mapWidgetConfig(data: WidgetConfigQuery.Data): WidgetConfig {

        // A null widgetConfig throws, so callers never receive a partial WidgetConfig; whitelabel
        // is passed through unchanged.
        val config = data.widgetConfig ?: throw IllegalStateException("widget config not present in WidgetConfigQuery.Data")
        val whitelabel = config.whitelabel
        // Only OUT_OF_ORDER disables the widget. Any other status, including null, counts as
        // ACTIVE.
        // WidgetConfigInitCoroutine reports the out-of-order error and shows the connection error on
        // CONTINUE_CHAT, and ends the loading on STOP_CHAT.
        val status = if (config.status == ClientConfigStore.ChatStatus.OUT_OF_ORDER) {
            ConfigurationStatus.CONTINUE_CHAT
        } else {
            ConfigurationStatus.STOP_CHAT
        }

        return WidgetConfig(
            status,
            whitelabel
        )
    }

}
