package chat.sections

import app.chat.MessagesWithPagination
import chat.message.ChatItem

/**
 * Turns the messages into the chat list's rows: section headers, the messages and the loading row.
 */
interface HistoryStore {
    fun buildSections(messagesWithPagination: MessagesWithPagination): List<ChatItem>
}
