package chat

import app.chat.ContentUri
import app.chat.FileData
import app.chat.FileDownloadData
import app.chat.MessagesWithPagination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat's message logic behind the chat screen: the messages with their pages, sending,
 * retrying, history, file downloads and read receipts.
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

    /**
     * Marks a file as one still to download, as after a failed download.
     */
    fun downloadFile(fileId: String)

    fun onDownloading(fileId: String)

    fun onDownloadCompleted(contentUri: ContentUri, fileId: String)

    fun getDownloadableFile(fileId: String): FileDownloadData?

    fun getFileInfo(fileId: String): FileData?
}
