/*
 * Drives a chat screen by adding each text, button and file send to a shared ChatMessagesHolder as
 * an uploading item, sending it in a coroutine on initialFlowScope, and then setting it to
 * delivered or error. start wires everything up: it checks connectivity, observes socket status,
 * loads the first history page, forwards subscription messages into the holder and runs a
 * two-stage pagination pipeline. History paging shares nextOffsetFromServer:
 * fetchConversationHistory sets it, and saveHistory and the page-request collector read it. Call
 * start before loadMoreHistory or requestHistory, since only its collectors consume those
 * requests, and stop cancels the scope these collectors run in.
 */
package chat.processor

import app.chat.ChatMessageEvent
import app.chat.ConnectionStatusEvent
import app.chat.ContentState
import app.chat.ContentUri
import app.chat.FileData
import app.chat.FileDownloadData
import app.chat.Message
import app.chat.MessageStatus
import app.chat.MessagesWithPagination
import app.chat.User.NoUser
import app.concurrency.CoroutineHolder
import app.usecase.ContentMetadataUseCase
import app.usecase.ConversationHistoryUseCase
import app.usecase.ConversationRefreshUseCase
import app.usecase.ConversationTimeUseCase
import app.usecase.DeleteMessageUseCase
import app.usecase.FileDeleter
import app.usecase.FileDescriptorUseCase
import app.usecase.FileNameUseCase
import app.usecase.FileUploadUseCase
import app.usecase.FileUseCase
import app.usecase.InternetConnectionChecker
import app.usecase.MessageSubmitUseCase
import app.usecase.SendMessageUseCase
import app.usecase.SubscriptionStatusProvider
import app.usecase.WebSocketConnectionStatusProvider
import chat.ChatProcessor
import idgen.IdGenerator
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import priledex.AppLogger
import media.toMediaItem
import media.toThumbnailOrNull
import messages.ChatMessagesHolder
import unnamed.GlobalNotificationSource
import ai.priledex.util.CoroutineScopeHolder
import ai.priledex.util.createBufferedSharedFlow
import ai.priledex.util.debounce
import ai.priledex.util.observeFlow
import ai.priledex.util.supportLaunch
import java.io.File

/**
 * Implements ChatProcessor by passing each step to an injected use case and keeping the visible
 * message state in chatProcessorMessagesHolder.
 */
internal class ChatProcessorImpl(
    private val chatProcessorMessagesHolder: ChatMessagesHolder,
    private val sendTextUseCase: MessageSubmitUseCase,
    private val subscribeToNewMessagesUseCase: SubscriptionStatusProvider,
    private val sendInitialInitialReferralUseCase: ConversationRefreshUseCase,
    private val getConversationHistoryUseCase: ConversationHistoryUseCase,
    private val sendFileUseCase: FileUploadUseCase,
    private val sendButtonUseCase: SendMessageUseCase,
    private val createTempFileUseCase: FileUseCase,
    private val idGenerator: IdGenerator,
    private val getFileNameUseCase: FileNameUseCase,
    private val getFileTypeUseCase: FileDescriptorUseCase,
    private val getFileDimensionsUseCase: ContentMetadataUseCase,
    private val removeFileUseCase: FileDeleter,
    private val notifyMessageReadUseCase: DeleteMessageUseCase,
    private val notifyMessageDeliveredUseCase: ConversationTimeUseCase,
    private val globalNotificationNotifier: GlobalNotificationSource,
    private val subscribeToWebSocketConnectionStatusChangesUseCase: WebSocketConnectionStatusProvider,
    private val checkInternetConnectionStatusUseCase: InternetConnectionChecker,
    private val dispatchersProvider: CoroutineHolder
) : ChatProcessor {

    /**
     * Exposes the flow of messages to the users of this ChatProcessor
     * */
    override val messages: Flow<MessagesWithPagination> = chatProcessorMessagesHolder.observeMessages()
        .debounce()

    /**
     * Set true when start runs and by startInitialFlow's onStart. Set false when the first history
     * load ends or fails, or when a connection error is reported.
     */
    private val _loadingStateFlow = MutableStateFlow(false)
    override val loadingStateFlow: StateFlow<Boolean> = _loadingStateFlow

    /**
     * Holds only the typing-indicator timeout, so it can be cancelled without touching the
     * observers in initialFlowScope.
     */
    private val subscriptionFlowScope = CoroutineScopeHolder(0)
    /**
     * Carries bare "load more" requests. The collector in start turns each one into an offset, or
     * drops it when no next page is known.
     */
    private val loadNextPageFlow = createBufferedSharedFlow<Unit>()
    /**
     * Carries the offsets or timestamps of pages to load. It is fed by the first pipeline stage
     * and directly by requestHistory.
     */
    private val initialLoadNextPageFlow = createBufferedSharedFlow<Long>()
    private val initialFlowScope = CoroutineScopeHolder(0)

    /**
     * Written by fetchConversationHistory on the IO dispatcher and read from other coroutines,
     * hence Volatile. Null means there is no further page.
     */
    @Volatile
    private var nextOffsetFromServer: Long? = null

    /**
     * Resends a failed message under its existing id, so the holder updates the same item instead
     * of adding a new one.
     */
    override fun retryMessage(messageId: String) {

        val message: Message? = chatProcessorMessagesHolder.findMessage(messageId)

        if (message != null) {

            // Both checks throw IllegalStateException, so only NoUser items in ERROR can be
            // retried, which is the state markDeliveryFailed leaves them in.
            check(message.author == NoUser) { "Retry can be performed only on not sent, user items" }
            check(message.messageStatus == MessageStatus.ERROR) { "Retry can be performed only on not sent, user items" }

            // The status becomes UPLOADING before the launch, so progress shows at once. The
            // coroutine then sets DELIVERED through storeMessage or ERROR through
            // markDeliveryFailed.
            chatProcessorMessagesHolder.updateStatus(message.id, MessageStatus.UPLOADING)
            when (message) {
                is Message.TextMessage -> {
                    val messageText = message.text
                    val messageId = message.id
                    initialFlowScope.supportLaunch(onError = {
                        markDeliveryFailed(messageId, it)
                    }) {
                        val event = sendTextMessage(messageText)
                        storeMessage(messageId, event)
                    }
                }

                is Message.ButtonTemplate -> {
                    val buttonPostback = message.buttonId
                    val messageId = message.id
                    initialFlowScope.supportLaunch(onError = {
                        markDeliveryFailed(messageId, it)
                    }) {
                        val event = sendButtonEvent(buttonPostback)
                        storeMessage(messageId, event)
                    }
                }

                is Message.FileMessage -> {
                    val contentUri = message.contentUri
                    if (contentUri != null) {
                        // A file is resent from its content URI, which is turned into a fresh temp
                        // file for each attempt.
                        retrySendFileMessage(contentUri, message.fileId, message.id)

                    }
                }

                else -> Unit
            }

        } else {
            AppLogger.log("Could not retry message. Cause: Message not found")
        }
    }

    /**
     * The button item is added first so it appears at once, and the generated client id ties the
     * later status update to that item.
     */
    override fun sendButton(buttonId: String, caption: String) {
        val clientMessageId = idGenerator.generateId()
        val buttonUiMessage = createUploadingButtonMessage(clientMessageId, buttonId, caption)
        chatProcessorMessagesHolder.addMessage(buttonUiMessage)

        initialFlowScope.supportLaunch(onError = {
            markDeliveryFailed(clientMessageId, it)
        }) {
            val event = sendButtonEvent(buttonId)
            storeMessage(clientMessageId, event)
        }
    }

    override fun start() {
        _loadingStateFlow.value = true

        // A flag shared by the connection observer and reportConnectionError. It remembers that an
        // error was shown, so the next connected status triggers recovery.
        val error = Ref.BooleanRef()

        // This check runs before the socket observer starts. If the device is offline, the flag is
        // already true, so the first connected status refreshes the conversation and publishes
        // CHAT_CONNECTION_RESTORED.
        if (!checkInternetConnectionStatusUseCase.isInternetAvailable()) {
            globalNotificationNotifier.publish(ConnectionStatusEvent.CHAT_CONNECTION_ERROR)
            error.element = true
            hideLoading()
        }

        initialFlowScope.observeFlow(
            flow = { subscribeToWebSocketConnectionStatusChangesUseCase.getConnectionStatusFlow() },
            onCollect = { isConnected ->
                if (isConnected && error.element) {
                    // Example: being offline at start sets the flag. When the socket later emits
                    // true, the conversation is refreshed, restored is published and the flag is
                    // cleared. A further true does nothing until a false sets the flag again.
                    loadFallbackHistory()
                    reportConnectionRestored()
                    error.element = false
                } else if (!isConnected) {
                    reportConnectionError(error)
                }
            }
        )

        initialFlowScope.supportLaunch {
            startInitialFlow()
        }

        initialFlowScope.observeFlow(
            // No source of delivery confirmations (message id, delivered) exists in the tree yet;
            // sends mark their messages delivered in storeMessage instead.
            flow = { emptyFlow<Pair<String, Boolean>>() },
            onCollect = {
                markDelivered(it.first, it.second)
            }
        )

        // Incoming messages are added on the IO dispatcher. A TypingOn item restarts the typing
        // timeout, and any other message cancels it.
        initialFlowScope.observeFlow(
            flow = { subscribeToNewMessagesUseCase.getSubscriptionFlow() },
            onError = {
                reportError(AppLogger, it)
            },
            onCollect = {

                if (it is Message.TypingOn) {
                    resubscribe()
                } else {
                    cancelSubscription()
                }

                withContext(dispatchersProvider.io) {
                    chatProcessorMessagesHolder.addMessage(it)
                }
            }
        )

        // Each loadMoreHistory request is forwarded as the offset of the next page, while one exists.
        initialFlowScope.observeFlow(
            flow = { loadNextPageFlow },
            onCollect = {
                nextOffsetFromServer?.let { initialLoadNextPageFlow.tryEmit(it) }
            }
        )

        // Each requested offset loads that page and puts it behind the messages shown.
        initialFlowScope.observeFlow(
            flow = { initialLoadNextPageFlow },
            onCollect = { saveHistory(fetchConversationHistory(it)) }
        )
    }

    /**
     * Only marks the file TO_DOWNLOAD in the holder. onDownloading and onDownloadCompleted move it
     * through the later states.
     */
    override fun downloadFile(fileId: String) {
        chatProcessorMessagesHolder.updateFileState(fileId, ContentState.TO_DOWNLOAD, null)
    }

    override fun sendText(text: String) {

        val clientMessageId = idGenerator.generateId()

        val messageItem = createUploadingTextMessage(
            messageId = clientMessageId, text = text
        )

        chatProcessorMessagesHolder.addMessage(messageItem)

        initialFlowScope.supportLaunch(onError = {
            markDeliveryFailed(clientMessageId, it)
        }) {
            val event = sendTextMessage(text)
            storeMessage(clientMessageId, event)
        }
    }

    /**
     * Uses two ids: clientMessageId for the chat item and fileClientId for the file inside it. A
     * missing file name becomes an empty string.
     */
    override fun sendFile(contentUri: ContentUri) {
        val clientMessageId = idGenerator.generateId()
        val fileClientId = idGenerator.generateId()
        val fileName = getFileNameUseCase.getFileName(contentUri) ?: ""
        val fileUiMessage = createUploadingFileMessage(
            fileClientId,
            clientMessageId,
            fileName,
            getFileDimensionsUseCase.getContentMetadata(contentUri),
            contentUri,
            getFileTypeUseCase.getFileDescriptor(contentUri)
        )
        chatProcessorMessagesHolder.addMessage(fileUiMessage)

        retrySendFileMessage(contentUri, fileClientId, clientMessageId)
    }

    override fun onDownloadCompleted(contentUri: ContentUri, fileId: String) {
        chatProcessorMessagesHolder.updateFileState(fileId, ContentState.DOWNLOAD_COMPLETED, contentUri)
    }

    override fun onDownloading(fileId: String) {
        chatProcessorMessagesHolder.updateFileState(fileId, ContentState.DOWNLOADING, null)
    }

    private suspend fun sendTextMessage(textMessage: String): ChatMessageEvent {
        return sendTextUseCase.sendMessage(textMessage)
    }

    private suspend fun sendButtonEvent(buttonValue: String): ChatMessageEvent {
        return sendButtonUseCase.sendButtonEvent(buttonValue)
    }

    private suspend fun sendFileMessage(file: File, fileName: String, id: String) {
        storeMessage(id, sendFileUseCase.uploadFile(file, fileName))
    }

    /**
     * The temp file is created before the launch, and removeTempFile runs both after a successful
     * upload and in onError.
     */
    private fun retrySendFileMessage(
        contentUri: ContentUri, fileId: String, clientMessageId: String
    ) {
        val file: File = createTempFileUseCase.getFile(contentUri)
        val fileName = getFileNameUseCase.getFileName(contentUri) ?: ""

        initialFlowScope.supportLaunch(
            onError = {
                markDeliveryFailed(clientMessageId, it)
                removeTempFile(file)
            }
        ) {
            sendFileMessage(file, fileName, fileId)
            removeTempFile(file)
        }
    }

    override fun deleteMessage(messageId: String) {
        chatProcessorMessagesHolder.removeMessage(messageId)
    }

    override fun selectItem(itemId: String) {
        chatProcessorMessagesHolder.changeDetailsVisibility(itemId)
    }

    /**
     * Tells the server that the user has read, and so received, the messages up to [timestamp].
     */
    override fun markRead(timestamp: Long) {
        // Both calls use the same timestamp and share one coroutine, so a failure in the first
        // skips the second.
        initialFlowScope.supportLaunch {
            notifyMessageReadUseCase.deleteMessage(timestamp)
            notifyMessageDeliveredUseCase.updateConversationTime(timestamp)
        }
    }

    /**
     * An empty chat starts the conversation the way an empty history does.
     */
    override fun onChatEmpty() {
        loadFallbackHistory()
    }

    /**
     * Only queues a request. The collector started in start decides whether a next page exists.
     */
    override fun loadMoreHistory() {
        loadNextPageFlow.tryEmit(Unit)
    }

    override fun stop() {
        initialFlowScope.cancel()
    }

    override fun getDownloadableFile(fileId: String): FileDownloadData? {
        return chatProcessorMessagesHolder.findFileMessage(fileId)?.toThumbnailOrNull()
    }

    override fun getFileInfo(fileId: String): FileData? {
        return chatProcessorMessagesHolder.findFileMessage(fileId)?.toMediaItem()
    }

    /**
     * Skips the offset stage, so the given timestamp is loaded even when nextOffsetFromServer is
     * null.
     */
    override fun requestHistory(timestamp: Long) {
        initialLoadNextPageFlow.tryEmit(timestamp)
    }

    /**
     * true maps to DELIVERED and false to ERROR.
     */
    private fun markDelivered(messageId: String, delivered: Boolean) {
        val currentState = if (delivered) {
            MessageStatus.DELIVERED
        } else {
            MessageStatus.ERROR
        }
        chatProcessorMessagesHolder.updateStatus(messageId, currentState)
    }

    private fun showLoading() {
        _loadingStateFlow.value = true
    }

    private fun hideLoading() {
        _loadingStateFlow.value = false
    }


    /**
     * Restarts a five-second timer. Cancelling first means only the latest TypingOn counts down.
     */
    private fun resubscribe() {
        subscriptionFlowScope.cancel()
        subscriptionFlowScope.supportLaunch {
            delay(5000)
            // No message followed the typing indicator in time: take the indicator off.
            chatProcessorMessagesHolder.clearAll()
        }
    }

    /**
     * Asks the server to refresh the conversation. It is used when the first page is empty, when
     * the chat reports empty and after a reconnect.
     */
    private fun loadFallbackHistory() {
        initialFlowScope.supportLaunch {
            sendInitialInitialReferralUseCase.refreshConversation()
        }
    }

    /**
     * Loading is shown in onStart and hidden either after the fetch or in onError.
     */
    private fun startInitialFlow() {
        initialFlowScope.supportLaunch(
            onStart = {
                showLoading()
            },
            onError = {
                hideLoading()
            }
        ) {
            withContext(dispatchersProvider.io) {
                // Using the current time as the starting point makes the first page hold the
                // newest messages.
                val messages = fetchConversationHistory(System.currentTimeMillis())

                // An empty history triggers a conversation refresh instead of saving an empty
                // list.
                if (messages.isEmpty()) {
                    loadFallbackHistory()
                } else {
                    saveHistory(messages)
                }
            }
            hideLoading()
        }
    }

    private fun cancelSubscription() {
        subscriptionFlowScope.cancel()
    }

    private fun reportError(logger: AppLogger, throwable: Throwable) {
        logger.d(throwable)
    }

    private fun reportConnectionRestored() {
        globalNotificationNotifier.publish(ConnectionStatusEvent.CHAT_CONNECTION_RESTORED)
    }

    /**
     * Sets the shared flag, so the next connected status runs the recovery path in start.
     */
    private fun reportConnectionError(error: Ref.BooleanRef) {
        globalNotificationNotifier.publish(ConnectionStatusEvent.CHAT_CONNECTION_ERROR)
        error.element = true
        hideLoading()
    }

    /**
     * Loads one page for the timestamp and records the offset for the following page.
     */
    private suspend fun fetchConversationHistory(timestamp: Long): List<Message> {
        val uiMessages = getConversationHistoryUseCase.loadConversationHistory(timestamp)

        // A repeated offset stops paging. Example: the first call returns 500 and 500 is stored; a
        // later call that returns 500 again stores null, so hasMorePages becomes false and
        // loadMoreHistory requests are dropped.
        nextOffsetFromServer = if (uiMessages.nextOffset == nextOffsetFromServer) {
            null
        } else {
            uiMessages.nextOffset
        }

        return uiMessages.messages
    }

    private fun removeTempFile(file: File) {
        removeFileUseCase.deleteFile(file)
    }

    /**
     * Applies the server's event to the local item and then marks it DELIVERED, since the
     * delivery-confirmation observer receives nothing.
     */
    private fun storeMessage(messageId: String, event: ChatMessageEvent) {
        chatProcessorMessagesHolder.applyEvent(messageId, event)
        markDelivered(messageId, true)
    }

    /**
     * Leaves the item in ERROR, the state retryMessage requires.
     */
    private fun markDeliveryFailed(messageId: String, throwable: Throwable) {
        AppLogger.d(throwable)
        chatProcessorMessagesHolder.updateStatus(messageId, MessageStatus.ERROR)
    }

    /**
     * Must run after fetchConversationHistory, whose stored offset decides whether the holder is
     * told more pages exist.
     */
    private fun saveHistory(uiMessages: List<Message>) {
        val hasMorePages = nextOffsetFromServer != null
        chatProcessorMessagesHolder.setHistory(uiMessages, hasMorePages)
    }

}
