package chat

import app.chat.ContentUri
import app.chat.FileData
import app.chat.FileDownloadData
import app.chat.MessagesWithPagination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat's engine: keeps the conversation's messages, sends what the user writes, and follows
 * the server's new messages while started.
 */
interface ChatProcessor {
    val messages: Flow<MessagesWithPagination>

    val loadingStateFlow: StateFlow<Boolean>

    fun start()

    fun stop()

    fun sendText(text: String)

    fun sendButton(buttonId: String, caption: String)

    fun sendFile(contentUri: ContentUri)

    fun retryMessage(messageId: String)

    fun deleteMessage(messageId: String)

    /**
     * Shows or hides the details (time, delivery state) of one message.
     */
    fun selectItem(itemId: String)

    fun markRead(timestamp: Long)

    /**
     * Called when the chat shows no items at all.
     */
    fun onChatEmpty()

    fun loadMoreHistory()

    fun requestHistory(timestamp: Long)

    fun downloadFile(fileId: String)

    fun onDownloading(fileId: String)

    fun onDownloadCompleted(contentUri: ContentUri, fileId: String)

    fun getDownloadableFile(fileId: String): FileDownloadData?

    fun getFileInfo(fileId: String): FileData?
}
