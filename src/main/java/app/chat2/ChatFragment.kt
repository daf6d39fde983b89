/*
 * Runs a chat screen. It binds a list of chat items, the input controls, and the progress and
 * notification views to a ChatViewModel that Koin creates, and turns the view model's flows and
 * event channels into UI updates. onBindingReady starts collectors that run only while the view is
 * resumed, and handleNavigation sends navigation effects to system intents, the gallery dialog or
 * the file picker. A picked file comes back through onActivityResult, and a storage-permission
 * result resumes any pending file action stored on the view model. onDestroyView detaches
 * listeners, the auto-scroll observer and the adapter before calling the superclass.
 */
package app.chat2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.chat.adapter.NoOpAction
import app.binding.ChatBinding
import app.chat2.ChatViewModel.AttachmentError
import app.chat2.ChatViewModel.ViewEffect
import ai.priledex.util.receiveAsFlow
import ai.priledex.util.supportLaunch
import app.dialog.ChatDialogFactory
import app.extensions.AutoScrollObserver
import app.extensions.attachAutoScroll
import app.extensions.attachEmptyStateListener
import app.extensions.attachFlagListener
import app.extensions.areAllItemsVisible
import app.extensions.attachMessageSeenListener
import app.extensions.scrollToPosition
import app.ext.setVisible
import app.extensions.showToastMessage
import app.koin.getScope
import theme.AuthManager
import provider.StringsProvider
import app.ui.gallery.GalleryDialogFragment
import app.viewmodel2.BaseViewModelFragment
import chat.ChatAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.chat.ConnectionStatusEvent
import app.chat.ContentUri
import priledex.AppLogger
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import priledex.Priledex
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import unnamed.toAndroidUri
import unnamed.toContentUri

/**
 * The opt-in covers the KoinInternalApi-marked calls used below, such as building
 * KoinViewModelFactory directly.
 */
@OptIn(KoinInternalApi::class)
class ChatFragment : BaseViewModelFragment<ChatViewModel, ChatBinding>(), ui.KoinAware {

    override fun getBindingInflater(): PriledexFragmentChatBindingInflater {
        return PriledexFragmentChatBindingInflater
    }

    /**
     * The store is this fragment's own viewModelStore, not the activity's, so the view model lives
     * as long as this fragment. The factory resolves it from the fragment's Koin scope.
     */
    private val viewModelLazy = createViewModelLazy(
        viewModelClass = ChatViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { KoinViewModelFactory(ChatViewModel::class, getScope(), null, null) }
    )

    override val viewModel by viewModelLazy

    /**
     * Exposes the view model at internal visibility to code in this module that holds a reference
     * to the fragment.
     */
    internal val chatViewModel: ChatViewModel get() = viewModel

    override val koin: org.koin.core.Koin get() = Priledex.getKoinInstance()

    /**
     * When the keyboard opens, the scroll request goes to the view model instead of moving the
     * list directly. When it closes, focus leaves the input.
     */
    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            viewModel.requestScrollToLastItem()
        } else {
            // bindingOrNull lets this callback run safely when no view is bound, in which case it
            // does nothing.
            bindingOrNull?.input?.clearFocus()
        }
    }

    @Suppress("TooGenericExceptionCaught")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks and results for other request codes are ignored.
        if (requestCode == REQUEST_PICK_FILE && resultCode == Activity.RESULT_OK) {
            // Falls back to the first clip item when the result carries no data URI.
            val clipUri = runCatching {
                // getItemAt(0) throws when the clip data holds no items, and runCatching turns
                // that into null.
                data?.clipData?.getItemAt(0)?.uri
            }.getOrNull()

            // A data URI takes precedence over the first clip item.
            val selectedUri = data?.data ?: clipUri

            // If the URI cannot be turned into a ContentUri, nothing is sent and the user gets no
            // message.
            selectedUri?.let { originalUri ->
                ContentUri.toContentUri(requireContext(), originalUri.toString())?.let { contentUri ->
                    viewModel.sendAttachment(contentUri)
                }
            }
        }
    }

    override fun setUpListeners() {
        registerKeyboardListener()
        binding.logo.onPriledexLogoButtonClick = ChatRetryAction(this)
        with(binding.input) {
            onSendTextButtonClick = TextSubmitAction(this@ChatFragment)
            onPickAttachmentButtonClick = ChatRefreshAction(this@ChatFragment)
            onTextInputTouchActionUpInside = NoOpAction
            afterTextChanged = SearchQueryAction(this@ChatFragment)
        }
        // A mutable boolean box, starting at true. The same box is passed to ChatLatestItemAction,
        // so its value can change across callbacks.
        val shouldJumpToBottom = Ref.BooleanRef()
        shouldJumpToBottom.element = true

        with(binding.list) {
            // This tells RecyclerView that adapter changes never change its own size, so it can
            // skip re-measuring itself.
            setHasFixedSize(true)
            // The adapter gets only a weak reference, so it does not keep the RecyclerView alive.
            val safeWeakReference = WeakReference(this)

            adapter = ChatAdapter(
                recyclerView = safeWeakReference,
                onRetryButtonClick = ItemClickHandler(this@ChatFragment),
                onQuickButtonClick = QuickButtonClickHandler(this@ChatFragment),
                onPlayVideoButtonClick = VideoUrlClickHandler(this@ChatFragment),
                onImageClick = ImageUrlClickHandler(this@ChatFragment),
                onOpenOrDownloadGenericFileButtonClick = ItemSelectHandler(this@ChatFragment),
                onActionButtonClick = ActionButtonHandler(this@ChatFragment),
                messageBubbleClicked = ChatItemClickAction(this@ChatFragment)
            )
            // The list runs top to bottom and is not reversed, so the last index is the
            // bottom-most item. The scroll helpers below depend on this.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

            attachFlagListener(RefreshAction(this@ChatFragment))
            addOnScrollListener(ScrollDirectionListener(this@ChatFragment))
            // Kept in a field so onDestroyView can unregister it from the adapter. It must be
            // attached after the adapter is set.
            autoScrollObserver = this.attachAutoScroll(ChatLatestItemAction(shouldJumpToBottom, this@ChatFragment))
            attachEmptyStateListener(ChatEmptyStateAction(this@ChatFragment))
            attachMessageSeenListener(ChatMessageSeenAction(this@ChatFragment))
        }

        // First use of themeLazy, so AuthManager is resolved here.
        binding.content.setBackgroundColor(themeLazy.value.backgroundColor())

        binding.progress.indeterminateTintList = ColorStateList.valueOf(
            themeLazy.value.progressColor()
        )
    }

    private var autoScrollObserver: AutoScrollObserver? = null

    /**
     * Resolved once from the fragment's Koin scope on first access. It is used only by
     * showLeaveDialog.
     */
    private val dialogFactoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getScope().get<ChatDialogFactory>(ChatDialogFactory::class, null, null)
    }

    /**
     * The click handler uses activity?. because the fragment may already be detached when the user
     * confirms. In that case nothing happens.
     */
    private fun showLeaveDialog() {
        ChatDialogFactory.createLeaveDialog(
            dialogFactory = dialogFactoryLazy.value,
            context = requireActivity(),
            onClick = { activity?.finish() }
        ).show()
    }

    /**
     * Resolves AuthManager, which supplies the background and progress colours applied in
     * setUpListeners.
     */
    private val themeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getScope().get<AuthManager>(AuthManager::class, null, null)
    }

    /**
     * The cast assumes the adapter set in setUpListeners. It fails if called after onDestroyView
     * has set the adapter to null.
     */
    private fun getChatAdapter(): ChatAdapter {
        return binding.list.adapter as ChatAdapter
    }

    internal val chatAdapter: ChatAdapter get() = getChatAdapter()

    /**
     * Resolves StringsProvider, which supplies the toast text in showToast.
     */
    private val chatSettingsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getScope().get<StringsProvider>(StringsProvider::class, null, null)
    }

    /**
     * Scrolls only when some items are off-screen. For example, with 10 items the target is index
     * 9, with bottomPadding added as extra space.
     */
    internal fun maybeScrollToBottom(bottomPadding: Int?) {
        val areAllItemsVisible = (binding.list.layoutManager as LinearLayoutManager).areAllItemsVisible()

        if (!areAllItemsVisible) {
            binding.list.scrollToPosition(
                index = getChatAdapter().currentList.lastIndex,
                extraPadding = bottomPadding
            )
        }
    }

    /**
     * The when covers every ViewEffect. OpenFileChooser is not handled here; it is passed back to
     * viewModel.openAttachmentPicker().
     */
    private fun handleNavigation(navigation: ViewEffect) {
        when (navigation) {
            ViewEffect.Dismiss -> activity?.finish()
            is ViewEffect.WebBrowser -> openInBrowser(navigation.url)
            is ViewEffect.VideoApp -> openInVideoApp(navigation.url)
            is ViewEffect.Gallery -> openInGallery(navigation.imageUrl)
            is ViewEffect.PhoneApp -> dialPhone(navigation.phoneNumber)
            ViewEffect.OpenFileChooser -> viewModel.openAttachmentPicker()
            is ViewEffect.FilePreviewApp -> previewFile(navigation.contentUri, navigation.mimeType)
            is ViewEffect.AttachmentPicker -> openSystemFilePicker(navigation.rawMimeTypes)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun openInBrowser(url: String) {
        // startActivity throws when no app handles the intent. The failure is reported to the user
        // as an event and logged, not rethrown.
        try {
            val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            startActivity(browserIntent)
        } catch (error: Throwable) {
            viewModel.globalNotificationNotifier.publish(ConnectionStatusEvent.COULD_NOT_OPEN_WEB_BROWSER_ERROR)
            AppLogger.logError(error)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun openInVideoApp(url: String) {
        try {
            // The video MIME type makes the system offer video players.
            val videoIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.parse(url), "video/*")
            }
            startActivity(videoIntent)
        } catch (error: Throwable) {
            // Falls back to a plain view intent without the video type
            openInBrowser(url)
            // openInBrowser has its own catch, so this fallback never throws out of the method.
            AppLogger.logError(error)
        }
    }

    private fun openInGallery(imageUrl: String) {
        // childFragmentManager ties the gallery dialog to this fragment's lifecycle.
        GalleryDialogFragment.show(imageUrl, childFragmentManager)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun previewFile(contentUri: ContentUri, mimeType: String) {
        try {
            val previewIntent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(contentUri.toAndroidUri(), mimeType)
                // The receiving app gets read access to this content URI only.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            startActivity(previewIntent)
        } catch (error: Throwable) {
            viewModel.globalNotificationNotifier.publish(ConnectionStatusEvent.COULD_NOT_OPEN_FILE_ERROR)
            AppLogger.logError(error)
        }
    }

    @Suppress("TooGenericExceptionCaught", "DEPRECATION")
    private fun openSystemFilePicker(rawMimeTypes: Collection<String>) {
        try {
            // With EXTRA_MIME_TYPES, the type is set to the wildcard so the extra list does the
            // filtering.
            val pickerIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
                putExtra(Intent.EXTRA_MIME_TYPES, rawMimeTypes.toTypedArray())
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
            }
            // The result comes back in onActivityResult under REQUEST_PICK_FILE. If launching
            // fails, the error is only logged and the user sees nothing.
            startActivityForResult(pickerIntent, REQUEST_PICK_FILE)
        } catch (error: Throwable) {
            AppLogger.logError(error)
        }
    }

    private fun showToast(toastType: AttachmentError) {
        // The when must cover every AttachmentError value, so adding a new value forces a new
        // message branch here.
        val message = when (toastType) {
            AttachmentError.TOO_LARGE_ATTACHMENT_FILE -> chatSettingsLazy.value.getMessage()
        }
        showToastMessage(message)
    }

    /**
     * Same check as maybeScrollToBottom, but with no extra padding.
     */
    private fun scrollToLastItem() {
        val areAllItemsVisible = (binding.list.layoutManager as LinearLayoutManager).areAllItemsVisible()

        if (!areAllItemsVisible) {
            binding.list.scrollToPosition(
                index = getChatAdapter().currentList.lastIndex,
                extraPadding = null
            )
        }
    }

    private fun scrollAfterAnimation() {
        // When the list has no item animator, the delay falls back to 120 ms.
        val animationDuration = binding.list.itemAnimator?.addDuration ?: 120L
        // The coroutine runs in the view lifecycle scope, which is cancelled when the view is
        // destroyed, so the delayed scroll cannot outlive the binding.
        viewLifecycleOwner.lifecycleScope.supportLaunch {
            // Waits for the running item animation before scrolling
            delay(animationDuration)
            scrollToLatestMessage()
        }
    }

    private fun requestStoragePermissions() {
        // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_STORAGE_PERMISSION.
        requestPermissions(
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            REQUEST_CODE_STORAGE_PERMISSION
        )
    }

    @Suppress("TooGenericExceptionCaught")
    internal fun scrollToLatestMessage() {
        try {
            // lastIndex is -1 for an empty list, so nothing scrolls. With 5 items it scrolls to
            // index 4. Despite its name, itemCount holds that index.
            getChatAdapter().currentList.lastIndex
                .takeIf { it > -1 }
                ?.let { itemCount ->
                    binding.list.scrollToPosition(itemCount)
                }
        } catch (error: Throwable) {
            AppLogger.logError(error)
        }
    }

    /**
     * Collection starts when the view reaches RESUMED, is cancelled when it drops below, and a new
     * collect begins on each resume. This must be called after the view exists, because
     * viewLifecycleOwner throws otherwise.
     */
    private fun <T> observeFlow(
        targetFragment: Fragment,
        stateFlow: Flow<T>,
        onStateEmitted: (T) -> Unit
    ) {
        val viewLifecycleOwner = targetFragment.viewLifecycleOwner
        viewLifecycleOwner.lifecycleScope.launch {
            targetFragment.viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.RESUMED) {
                stateFlow.collect { value -> onStateEmitted(value) }
            }
        }
    }

    /**
     * isLoading and isConnectedState both set progress visibility, so whichever emits last decides
     * it.
     */
    override fun onBindingReady() {
        observeFlow(this, viewModel.isLoading()) { state ->
            binding.progress.setVisible(state)
        }
        observeFlow(this, viewModel.chatItems()) { item ->
            getChatAdapter().submitList(item)
        }
        observeFlow(this, viewModel.notificationBarState()) { notification ->
            notification?.let {
                binding.notification.show(it)
            }
        }
        observeFlow(this, viewModel.isConnectedState()) { connectionState ->
            binding.progress.setVisible(connectionState)
        }
        observeFlow(this, viewModel.isExpanded()) { isExpanded ->
            binding.logo.setVisible(isExpanded)
        }
        observeFlow(this, viewModel.navigationEvents.receiveAsFlow()) { navigationEvent ->
            handleNavigation(navigationEvent)
        }
        // The emitted value is ignored; each event only starts a permission request.
        observeFlow(this, viewModel.permissionRequests.receiveAsFlow()) {
            requestStoragePermissions()
        }
        observeFlow(this, viewModel.leaveDialogEvents.receiveAsFlow()) {
            showLeaveDialog()
        }

        observeFlow(this, viewModel.errorEvents.receiveAsFlow()) { toastType ->
            showToast(toastType)
        }
        observeFlow(this, viewModel.scrollToLastItemEvents.receiveAsFlow()) {
            scrollToLastItem()
        }
        observeFlow(this, viewModel.scrollToBottomEvents.receiveAsFlow()) {
            scrollAfterAnimation()
        }
    }

    private fun dialPhone(phoneNumber: String) {
        runCatching {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$phoneNumber")
            }
            startActivity(dialIntent)
        }.recover { error ->
            AppLogger.logError(error)
        }
    }

    /**
     * The observer is unregistered while the adapter is still attached. runCatching absorbs the
     * IllegalStateException thrown when the observer is not registered. The adapter and layout
     * manager are cleared before super.onDestroyView().
     */
    override fun onDestroyView() {
        with(binding.list) {
            clearOnScrollListeners()
            clearOnChildAttachStateChangeListeners()
            autoScrollObserver?.let { observer ->
                runCatching { adapter?.unregisterAdapterDataObserver(observer) }
            }
            autoScrollObserver = null
            adapter = null
            layoutManager = null
        }
        super.onDestroyView()
    }

    companion object {
        /**
         * The two codes differ, so each result callback can recognise its own request.
         */
        private const val REQUEST_PICK_FILE = 19284
        private const val REQUEST_CODE_STORAGE_PERMISSION = 19283
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            // A cancelled request delivers empty arrays, so allGranted is false. Because no
            // permissions are listed either, shouldShowRationale is also false and the pending
            // action is dropped.
            val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            val shouldShowRationale = permissions.any { shouldShowRequestPermissionRationale(it) }

            // When all are granted, a pending DownloadOrOpenFile is resumed, and the pending
            // action is always cleared.
            if (allGranted) {
                val pending = viewModel.pendingFileAction
                if (pending is ChatViewModel.FileAction.DownloadOrOpenFile) {
                    viewModel.downloadOrOpenFile(pending.fileId)
                }
                viewModel.pendingFileAction = null
            } else if (!shouldShowRationale) {
                viewModel.pendingFileAction = null
            }
        }
    }
}
