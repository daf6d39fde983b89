package chat.sections

import app.chat.MessagesWithPagination
import chat.message.ChatItem

/**
 * Turns the conversation's messages into the chat list's rows.
 */
interface HistoryStore {
    fun buildSections(messagesWithPagination: MessagesWithPagination): List<ChatItem>
}
