/*
 * Implements the chat's link repository against the chat server: GraphQL queries, mutations and
 * the new-message subscription go through the Apollo client from ClientProvider, while file
 * uploads go as plain HTTP through the injected OkHttpClient. Every suspending call switches to
 * dispatchers.io, so callers may start them from the main thread. Calls that only mutate return
 * Unit or the shared no-file event, so nothing from the server's reply reaches the caller; only
 * loadMessages, uploadFile and the subscription turn server data into results.
 */
package app.data.repository

import app.chat.ChatMessageEvent
import app.chat.FileMimeType
import app.chat.FileType
import app.chat.Message
import app.chat.Metadata
import app.chat.PaginatedMessages
import app.concurrency.CoroutineHolder
import app.conversation.Analytics
import app.log.Logger2
import client.ClientProvider
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import mapping.Bookmarks
import media.toMediaKind
import repository.LinkRepository
import api.files.SendFileRestResponse
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The conversation on the chat server: each call builds its operation with the request factory,
 * runs it on the signed-in Apollo client (on the IO dispatcher) and maps the answer.
 */
class ConversationRepositoryImpl(
    private val clientProvider: ClientProvider,
    private val requestFactory: Analytics,
    private val logger: Logger2,
    private val mapper: Bookmarks,
    private val dispatchers: CoroutineHolder,
    private val restClient: OkHttpClient,
) : LinkRepository {

    /**
     * A getter, not a stored value: each access asks the provider again, so every call uses
     * whichever Apollo client the provider holds at that moment.
     */
    private val client get() = clientProvider.getApolloClient()

    /** What a sent text or button answers: no file, as the file fields of the event say. */
    private val sent = ChatMessageEvent(null, null, FileType.UNKNOWN, null)

    /**
     * The offset goes through unchanged; the mapper turns the raw query data into
     * PaginatedMessages.
     */
    override suspend fun loadMessages(conversationId: String, offset: Long): PaginatedMessages = withContext(dispatchers.io) {
        mapper.mapMessageList(client.errorsAwareQuery(requestFactory.messagesQuery(conversationId, offset)))
    }

    /**
     * The server's answer is not read; the caller always gets the same no-file event.
     */
    override suspend fun sendMessage(conversationId: String, message: String): ChatMessageEvent = withContext(dispatchers.io) {
        errorsAwareMutate(client, requestFactory.sendButtonMutation(conversationId, message))
        sent
    }

    override suspend fun submitMessage(sessionId: String, message: String): ChatMessageEvent = withContext(dispatchers.io) {
        errorsAwareMutate(client, requestFactory.sendMessageMutation(sessionId, message))
        sent
    }

    override suspend fun deleteMessage(conversationId: String, messageId: Long) {
        withContext(dispatchers.io) { errorsAwareMutate(client, requestFactory.readMutation(conversationId, messageId)) }
    }

    /** The file goes up as a multipart POST to api/files/<conversation> beside the GraphQL address; the answer names its fileId. */
    override suspend fun uploadFile(mimeType: FileMimeType, file: File, sessionId: String, instanceId: String, name: String): ChatMessageEvent = withContext(dispatchers.io) {
        // One form part named file, carrying the given display name and the enum's raw MIME string
        // as its content type.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, file.asRequestBody(mimeType.rawMimeType.toMediaType())).build()
        val request = Request.Builder().url(client.serverUrl.resolve("api/files/$sessionId")!!).post(body).build()
        // execute() blocks, which the IO dispatcher absorbs; use closes the response both after
        // reading the body and when the non-2xx check throws.
        val fileId = restClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("file upload failed: HTTP ${response.code}")
            Gson().fromJson(response.body!!.string(), SendFileRestResponse::class.java).fileId
        }
        // The event points at files/<fileId> on the same server, keeps the given name and carries
        // no dimensions.
        ChatMessageEvent(client.serverUrl.resolve("files/$fileId").toString(), name, mimeType.toMediaKind(), null)
    }

    override suspend fun refreshConversation(sessionId: String, referral: String) {
        withContext(dispatchers.io) { errorsAwareMutate(client, requestFactory.sendReferralMutation(sessionId, referral)) }
    }

    override suspend fun renameConversation(sessionId: String, name: String) {
        withContext(dispatchers.io) { errorsAwareMutate(client, requestFactory.fcmTokenMutation(sessionId, name)) }
    }

    override suspend fun updateConversation(sessionId: String, time: String) {
        withContext(dispatchers.io) { errorsAwareMutate(client, requestFactory.updateMessagePreviewMutation(sessionId, time)) }
    }

    override suspend fun updateConversationTime(sessionId: String, time: Long) {
        withContext(dispatchers.io) { errorsAwareMutate(client, requestFactory.deliveredMutation(sessionId, time)) }
    }

    override suspend fun setConversationEnabled(value: Boolean, sessionId: String) {
        withContext(dispatchers.io) {
            // true marks the conversation active, false inactive; each is its own mutation.
            if (value) errorsAwareMutate(client, requestFactory.activeMutation(sessionId))
            else errorsAwareMutate(client, requestFactory.inactiveMutation(sessionId))
        }
    }

    override suspend fun sendFeedback(sessionId: String, metadata: Metadata) {
        withContext(dispatchers.io) { errorsAwareMutate(client, requestFactory.metadataMutation(sessionId, metadata)) }
    }

    /**
     * Neither suspending nor moved to the IO dispatcher here; messages the mapper returns null for
     * are logged and dropped, so collectors see only mapped messages.
     */
    override fun subscribeToNewMessages(conversationId: String): Flow<Message> =
        client.errorsAwareSubscribe(requestFactory.newMessageSubscription(conversationId)).mapNotNull { data ->
            mapper.mapMessage(data).also { if (it == null) logger.log("chat", "message of a kind the chat does not show") }
        }
}
