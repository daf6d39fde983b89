/*
 * Declares one mapping for each chat server operation, from its generated Data type to a chat
 * model.
 */
package mapping

import app.chat.ChatMessageEvent
import app.chat.Credentials
import app.chat.Message
import app.chat.PaginatedMessages
import app.chat.WidgetConfig
import unnamed.FileStatusQuery
import unnamed.MessagesQuery
import unnamed.NewMessageSubscription
import unnamed.SignInMutation
import unnamed.SignUpMutation
import unnamed.WidgetConfigQuery

/**
 * Turns the chat server's answers into the chat's own types.
 */
interface Bookmarks {
    /**
     * Returns null when the subscription payload yields no message.
     */
    fun mapMessage(data: NewMessageSubscription.Data): Message?

    fun mapMessageList(data: MessagesQuery.Data): PaginatedMessages

    fun mapMediaInfo(data: FileStatusQuery.Data): ChatMessageEvent

    /**
     * Takes the sign-in result down to its token string.
     */
    fun mapToken(data: SignInMutation.Data): String

    /**
     * Turns the sign-up result into the stored chat credentials.
     */
    fun mapUser(data: SignUpMutation.Data): Credentials

    fun mapWidgetConfig(data: WidgetConfigQuery.Data): WidgetConfig
}
