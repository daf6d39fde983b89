/*
 * Backs the chat screen: it starts a ChatProcessor, attaches helper collectors that receive the
 * view model itself and read its internal members, and turns user actions into processor calls or
 * one-off events. State the UI observes lives in MutableStateFlows exposed read-only through
 * asStateFlow getters, while navigation, scroll, permission and error signals go out through
 * channels with trySend. File access runs in order: permission check, file lookup, then either
 * opening a valid content URI or downloading, with download outcomes mapped to processor updates
 * and global notifications. initialize starts the processor and its collectors, and onCleared
 * stops the processor.
 */
package app.chat2

import ai.priledex.ui.view.NotificationBar
import ai.priledex.util.createBufferedSharedFlow
import ai.priledex.util.createRendezvousChannel
import app.chat.ConnectionStatusEvent
import app.chat.ContentUri
import app.chat.ContentState
import app.chat.FileMimeType
import app.concurrency.CoroutineHolder
import app.usecase.ConversationUpdateUseCase
import app.usecase.FileSizeValidator
import app.usecase.FileUriValidator
import connectivity.InternetConnectionChecker
import app.usecase.IntervalManagerHolder
import app.usecase.OutOfOrderErrorReporter
import app.usecase.SystemDownloadUseCase
import app.usecase.SystemPermissionsChecker
import app.usecase.UserStatusIntervalHolder
import app.usecase.WidgetConfigUseCase
import app.viewmodel2.BaseViewModel
import app.viewmodel2.collectWithProgress
import app.viewmodel2.launchWithProgress
import chat.message.Author
import chat.message.ChatItem
import chat.message.ChatItem.ChatMessage
import chat.sections.HistoryStore
import manager.DownloadService
import chat.ChatProcessor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.GlobalNotificationSource
import priledex.AppLogger

/**
 * Several dependencies are internal rather than private so that helper classes in this package,
 * built with the view model as their argument, can reach them directly, as
 * GlobalNotificationAccessor does with globalNotificationNotifier.
 */
class ChatViewModel internal constructor(
    internal val chatProcessor: ChatProcessor,
    internal val chatItemsMapper: HistoryStore,
    private val downloadFileUseCase: SystemDownloadUseCase,
    private val checkReadAndWritePermissionsUseCase: SystemPermissionsChecker,
    private val checkIfFileExistsUseCase: FileUriValidator,
    private val isAttachmentFileSizeCorrectUseCase: FileSizeValidator,
    internal val updateMessagePreviewUseCase: ConversationUpdateUseCase,
    internal val globalNotificationNotifier: GlobalNotificationSource,
    internal val getWidgetConfigUseCase: WidgetConfigUseCase,
    private val notifyInitializationErrorOccurredUseCase: OutOfOrderErrorReporter,
    private val checkInternetConnectionStatusUseCase: InternetConnectionChecker,
    private val startActiveUserStatusIntervalUseCase: UserStatusIntervalHolder,
    private val stopActiveUserStatusIntervalUseCase: IntervalManagerHolder,
    internal val dispatchersProvider: CoroutineHolder
) : BaseViewModel() {

    /**
     * Screen state holders are internal, so other code in the module can write them, while the UI
     * only gets read-only views from the getter methods below.
     */
    internal val chatItemsFlow = MutableStateFlow<List<ChatItem>>(emptyList())
    internal val isConnectedFlow = MutableStateFlow(false)
    internal val isLoadingFlow = MutableStateFlow(false)
    internal val notificationBarFlow = MutableStateFlow<NotificationBar.Notification2?>(null)
    internal val isExpandedFlow = MutableStateFlow(false)
    /**
     * Every send on these channels uses trySend, so callers never suspend, and the returned result
     * is never checked.
     */
    internal val permissionRequests = createRendezvousChannel<Unit>()
    internal val navigationEvents = createRendezvousChannel<ViewEffect>()
    private val scrollEvents = createRendezvousChannel<Unit>()
    internal val errorEvents = createRendezvousChannel<AttachmentError>()
    internal val scrollToLastItemEvents = createRendezvousChannel<Unit>()
    internal val scrollToBottomEvents = createRendezvousChannel<Unit>()
    internal val leaveDialogEvents = createRendezvousChannel<Unit>()

    /**
     * Each text change is pushed with tryEmit and the result is ignored, so an emission that
     * tryEmit rejects is lost rather than retried.
     */
    internal val messageInput = createBufferedSharedFlow<String>()

    /**
     * Set when a file action has to wait for a permission request, by downloadOrOpenFile and by
     * the NoInternet download failure.
     */
    internal var pendingFileAction: FileAction? = null
    /**
     * Starts true; disableAutoScroll clears it and onItemShown sets it again.
     */
    private var autoScrollEnabled = true

    /**
     * The processor is started before the four collectors are attached; widget config loading is
     * then launched with false, where startStatusTracking passes true, and both use
     * StatusTrackingBlock on error.
     */
    override fun initialize() {
        chatProcessor.start()
        collectWithProgress(this, ChatItemsFlowFactory(this), ChatItemsBlock(this))
        collectWithProgress(this, GlobalNotificationAccessor(this), GlobalNotificationCollector(this))
        collectWithProgress(this, DebouncedFlowProvider(this), MessagePreviewActionObserver(this))
        collectWithProgress(this, ChatStateProvider(this), ConfigHandlerDefinition(this))
        launchWithProgress(
            this,
            blockToExecuteOnError = StatusTrackingBlock(this),
            blockToExecute = WidgetConfigInitCoroutine(this, false)
        )
    }

    internal sealed class FileAction {
        data class DownloadOrOpenFile(val fileId: String) : FileAction()
    }

    enum class AttachmentError {
        TOO_LARGE_ATTACHMENT_FILE
    }

    sealed class ViewEffect {
        object OpenFileChooser : ViewEffect()
        data class AttachmentPicker(val rawMimeTypes: List<String>) : ViewEffect()
        data class FilePreviewApp(val contentUri: ContentUri, val mimeType: String) : ViewEffect()
        data class VideoApp(val url: String) : ViewEffect()
        data class WebBrowser(val url: String) : ViewEffect()
        data class PhoneApp(val phoneNumber: String) : ViewEffect()
        data class Gallery(val imageUrl: String) : ViewEffect()
        object Dismiss : ViewEffect()
    }

    fun updateMessageInput(text: String) {
        messageInput.tryEmit(text)
    }

    fun chatItems(): StateFlow<List<ChatItem>> = chatItemsFlow.asStateFlow()

    fun isConnectedState(): StateFlow<Boolean> = isConnectedFlow.asStateFlow()

    fun notificationBarState(): StateFlow<NotificationBar.Notification2?> = notificationBarFlow.asStateFlow()

    fun isLoading(): StateFlow<Boolean> = isLoadingFlow.asStateFlow()

    fun requestScrollToLastItem() {
        scrollToLastItemEvents.trySend(Unit)
    }

    fun requestScroll() {
        scrollEvents.trySend(Unit)
    }

    /**
     * Reruns the same widget config coroutine as initialize, differing only in the flag, which is
     * true here.
     */
    internal fun startStatusTracking() {
        launchWithProgress(
            this,
            blockToExecuteOnError = StatusTrackingBlock(this),
            blockToExecute = WidgetConfigInitCoroutine(this, true)
        )
    }

    fun sendMessage(text: String) = chatProcessor.sendText(text)

    /**
     * Size is checked before anything is sent: an oversize file only emits
     * TOO_LARGE_ATTACHMENT_FILE on errorEvents and never reaches the processor.
     */
    fun sendAttachment(contentUri: ContentUri) {
        if (isAttachmentFileSizeCorrectUseCase.isFileSizeValid(contentUri)) {
            chatProcessor.sendFile(contentUri)
        } else {
            errorEvents.trySend(AttachmentError.TOO_LARGE_ATTACHMENT_FILE)
        }
    }

    /**
     * Download data is looked up first; a null result only logs, and no coroutine is launched.
     */
    fun downloadFile(fileId: String) {
        val fileData = chatProcessor.getDownloadableFile(fileId)
        if (fileData != null) {
            // onDownloading is called before the download so the processor sees the file as in
            // progress, then the outcome goes to handleDownloadResult; if the block throws, the
            // error block calls chatProcessor.downloadFile, the same call made after every failure
            // outcome.
            launchWithProgress(
                this,
                blockToExecute = {
                    chatProcessor.onDownloading(fileId)
                    val result = downloadFileUseCase.download(fileData)
                    handleDownloadResult(result)
                },
                blockToExecuteOnError = {
                    chatProcessor.downloadFile(fileId)
                }
            )
        } else {
            AppLogger.error("Cannot get file download data - aborting file download")
        }
    }

    fun onButtonClicked(buttonId: String, caption: String) = chatProcessor.sendButton(buttonId, caption)

    fun onMessageSelected(item: ChatMessage) {
        chatProcessor.selectItem(item.itemId)
    }

    fun onMessageTapped(item: ChatMessage) {
        chatProcessor.retryMessage(messageId = item.messageId)
    }

    fun onItemShown(item: ChatItem) {
        // A message from the anonymous author turns auto scrolling back on.
        val shouldScroll = (item is ChatMessage && item.author is Author.AnonymousAuthor)
        if (shouldScroll) {
            autoScrollEnabled = true
        }
        // Checked after the reset above, so the anonymous message itself also scrolls. Example:
        // after disableAutoScroll, items from other authors send nothing; an anonymous-author
        // message sends one scrollToBottomEvents signal, and so does every item after it until
        // disableAutoScroll runs again.
        if (autoScrollEnabled) {
            scrollToBottomEvents.trySend(Unit)
        }
    }

    fun isExpanded(): StateFlow<Boolean> = isExpandedFlow.asStateFlow()

    /**
     * Without read and write permission no lookup happens: the file id is stored as a pending
     * DownloadOrOpenFile and a permission request is sent.
     */
    fun downloadOrOpenFile(fileId: String) {
        if (checkReadAndWritePermissionsUseCase.hasPermissions()) {
            val fileData = chatProcessor.getFileInfo(fileId)
            val downloadStatus = fileData?.fileDownloadStatus
            val contentUri = fileData?.contentUri

            // A download already marked Started is left to finish. A missing URI or a URI that
            // fails validation leads to a download. Only an existing, valid file is opened.
            if (downloadStatus == ContentState.DOWNLOADING) return
            // Example: permission granted, status not DOWNLOADING and contentUri null, so
            // downloadFile runs; with a URI that passes isContentUriValid the file is opened
            // instead.
            if (contentUri == null || !checkIfFileExistsUseCase.isContentUriValid(contentUri)) {
                downloadFile(fileId)
            } else {
                // The !! cannot throw here, because contentUri is non-null only when fileData is
                // non-null.
                val mimeType = fileData!!.fileMimeType.rawMimeType
                navigationEvents.trySend(ViewEffect.FilePreviewApp(contentUri, mimeType))
            }
        } else {
            pendingFileAction = FileAction.DownloadOrOpenFile(fileId)
            permissionRequests.trySend(Unit)
        }
    }

    fun openFileChooser() {
        navigationEvents.trySend(ViewEffect.OpenFileChooser)
    }

    fun openPhoneApp(phoneNumber: String) {
        navigationEvents.trySend(ViewEffect.PhoneApp(phoneNumber))
    }

    fun openVideoApp(url: String) {
        navigationEvents.trySend(ViewEffect.VideoApp(url))
    }

    fun openWebBrowser(url: String) {
        navigationEvents.trySend(ViewEffect.WebBrowser(url))
    }

    fun markReadTimestamp(readTimestamp: Long) = chatProcessor.markRead(readTimestamp)

    /**
     * Offers five types, JPEG, PNG, GIF, MP4 and PDF, passed to the picker as raw MIME strings.
     */
    fun openAttachmentPicker() {
        val sourceList = listOf(
            FileMimeType.IMAGE_JPEG,
            FileMimeType.IMAGE_PNG,
            FileMimeType.IMAGE_GIF,
            FileMimeType.VIDEO_MP4,
            FileMimeType.APPLICATION_PDF
        )
        navigationEvents.trySend(ViewEffect.AttachmentPicker(sourceList.map { it.rawMimeType }))
    }

    fun openGallery(imageUrl: String) {
        navigationEvents.trySend(ViewEffect.Gallery(imageUrl))
    }

    fun disableAutoScroll(){
        autoScrollEnabled = false
    }

    fun openWebsite() {
        navigationEvents.trySend(ViewEffect.WebBrowser("https://www.vendor.example"))
    }

    /**
     * Called only from the download coroutine launched in downloadFile.
     */
    private fun handleDownloadResult(downloadResult: DownloadService.DownloadOutcome) {
        when (downloadResult) {
            is DownloadService.DownloadOutcome.Success -> {
                // Success hands the new content URI and its file id to the processor.
                chatProcessor.onDownloadCompleted(downloadResult.contentUri, downloadResult.fileId)
            }
            is DownloadService.DownloadOutcome.Failure -> {
                // Each failure reason maps to one global notification, except NoInternet.
                // NoInternet (no storage permission) saves the action and asks for permissions again.
                when (downloadResult.reason) {
                    DownloadService.DownloadFailureReason.Stalled -> {
                        globalNotificationNotifier.publish(ConnectionStatusEvent.CHAT_CONNECTION_ERROR)
                    }
                    DownloadService.DownloadFailureReason.Failed -> {
                        globalNotificationNotifier.publish(ConnectionStatusEvent.FILE_DOWNLOAD_ERROR)
                    }
                    DownloadService.DownloadFailureReason.Cancelled -> {
                        globalNotificationNotifier.publish(ConnectionStatusEvent.UNEXPECTED_ERROR)
                    }
                    DownloadService.DownloadFailureReason.NoInternet -> {
                        pendingFileAction = FileAction.DownloadOrOpenFile(downloadResult.fileId)
                        permissionRequests.trySend(Unit)
                    }
                }
                // Runs for every failure reason, including NoInternet, so the file never stays
                // marked as started.
                chatProcessor.downloadFile(downloadResult.fileId)
            }
        }
    }

    /**
     * The out-of-order error is reported only when isConnected is true; the connection error
     * notification is published and ErrorDelayCoroutine is launched for both values.
     */
    internal fun onConnectionChanged(isConnected: Boolean) {
        if (isConnected) notifyInitializationErrorOccurredUseCase.reportOutOfOrderError()
        globalNotificationNotifier.publish(ConnectionStatusEvent.CHAT_CONNECTION_ERROR)
        launchWithProgress(
            this,
            blockToExecute = ErrorDelayCoroutine(this)
        )
    }

    /**
     * Start and stop go through different injected holders, each reaching the interval manager
     * through its own userStatusIntervalManager.
     */
    fun startUserStatus() = startActiveUserStatusIntervalUseCase.userStatusIntervalManager.start()

    fun stopUserStatus() = stopActiveUserStatusIntervalUseCase.userStatusIntervalManager.stop()

    /**
     * Stops the processor started in initialize before calling the base onCleared.
     */
    override fun onCleared() {
        chatProcessor.stop()
        super.onCleared()
    }
}
