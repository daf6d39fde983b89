/*
 * Declares the message store's operations: lookups by message or file id, adding and removing
 * messages, replacing the history, and updating status, file state and details visibility. Every
 * change can be followed through one flow.
 */
package messages

import app.chat.ChatMessageEvent
import app.chat.ContentState
import app.chat.ContentUri
import app.chat.Message
import app.chat.MessageStatus
import app.chat.MessagesWithPagination
import kotlinx.coroutines.flow.Flow

/**
 * The conversation's messages as the chat processor keeps them, newest first.
 */
interface ChatMessagesHolder {
    fun observeMessages(): Flow<MessagesWithPagination>

    /**
     * Returns null when no message has this id.
     */
    fun findMessage(messageId: String): Message?

    fun findFileMessage(fileId: String): Message.FileMessage?

    fun addMessage(message: Message)

    fun removeMessage(messageId: String)

    /**
     * Replaces the stored messages with this page and records whether more pages remain.
     */
    fun setHistory(messages: List<Message>, hasMorePages: Boolean)

    fun updateStatus(messageId: String, messageStatus: MessageStatus)

    /**
     * The content URI is nullable, for states that have no file on the device.
     */
    fun updateFileState(fileId: String, fileDownloadStatus: ContentState, contentUri: ContentUri?)

    fun applyEvent(draftFileId: String, uploadedFileData: ChatMessageEvent)

    fun changeDetailsVisibility(messageId: String)

    fun clearAll()
}
