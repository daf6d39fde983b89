/*
 * Suspending calls on one conversation, plus a Flow of new messages. Some calls are keyed by
 * conversationId and others by sessionId, so pass the right id to each. Sending, submitting and
 * uploading each return a ChatMessageEvent.
 */
package repository

import app.chat.ChatMessageEvent
import app.chat.FileMimeType
import app.chat.Message
import app.chat.Metadata
import app.chat.PaginatedMessages
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * The conversation on the chat server.
 */
interface LinkRepository {
    /**
     * offset picks which page of history comes back as PaginatedMessages.
     */
    suspend fun loadMessages(conversationId: String, offset: Long): PaginatedMessages

    suspend fun sendMessage(conversationId: String, message: String): ChatMessageEvent

    suspend fun submitMessage(sessionId: String, message: String): ChatMessageEvent

    suspend fun deleteMessage(conversationId: String, messageId: Long)

    suspend fun uploadFile(mimeType: FileMimeType, file: File, sessionId: String, instanceId: String, name: String): ChatMessageEvent

    suspend fun refreshConversation(sessionId: String, referral: String)

    suspend fun renameConversation(sessionId: String, name: String)

    /**
     * The two update calls differ only in how the time is passed: as a String here, as a Long
     * below.
     */
    suspend fun updateConversation(sessionId: String, time: String)

    suspend fun updateConversationTime(sessionId: String, time: Long)

    /**
     * Mind the order of the arguments: the flag comes before the session id, unlike in every other
     * call here.
     */
    suspend fun setConversationEnabled(value: Boolean, sessionId: String)

    suspend fun sendFeedback(sessionId: String, metadata: Metadata)

    /**
     * Not suspending; messages are received by collecting the returned Flow.
     */
    fun subscribeToNewMessages(conversationId: String): Flow<Message>
}
