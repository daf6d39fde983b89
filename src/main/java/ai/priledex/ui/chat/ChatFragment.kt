/*
 * Runs the chat screen, connecting the input bar and message list in the binding to ChatViewModel
 * and turning its LiveData streams into view changes, intents, dialogs, toasts and scrolls. User
 * actions wired in setupViews call view-model methods, and the view model answers with events that
 * observeViewModel turns into UI work. Permission and document-picker results come back through
 * the framework callbacks and are passed into the view model's relays and attachment handling. The
 * adapter is created in setupViews, and chatAdapter and the list observers depend on it, until
 * onDestroyView detaches it. Auto-scroll on new items is gated by a flag that several scroll
 * listeners share.
 */
package ai.priledex.ui.chat

import ai.priledex.core.scheduler.SchedulerProvider
import ai.priledex.databinding.PriledexFragmentChatBinding
import ai.priledex.di.priledexKoin
import ai.priledex.domain.model.ContentUri
import ai.priledex.domain.model.ErrorType
import ai.priledex.log.logError
import ai.priledex.ui.base.BaseFragment
import ai.priledex.ui.chat.ChatViewModel.NavigationAction
import ai.priledex.ui.chat.ChatViewModel.TypeToastView
import ai.priledex.ui.chat.adapter.ChatAdapter
import ai.priledex.ui.dialog.AlertDialogFactory
import ai.priledex.ui.gallery.GalleryDialogFragment
import ai.priledex.ui.recycler.FirstItemInsertedObserver
import ai.priledex.ui.recycler.FirstVisibleItemListener
import ai.priledex.ui.recycler.LastCompletelyVisibleItemListener
import ai.priledex.ui.recycler.ScrolledToBottomListener
import ai.priledex.ui.recycler.SnapPreference
import ai.priledex.ui.recycler.SnapSmoothScroller
import ai.priledex.ui.style.ColorsProvider
import ai.priledex.ui.style.StringsProvider
import ai.priledex.util.call
import ai.priledex.util.content
import ai.priledex.util.fromUriString
import ai.priledex.util.setVisible
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.KoinComponent

/**
 * Koin-injected dependencies are resolved lazily through the getKoin override below, so they use
 * the instance from priledexKoin().
 */
internal class ChatFragment : BaseFragment<ChatViewModel, PriledexFragmentChatBinding>(), KoinComponent {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PriledexFragmentChatBinding
        get() = PriledexFragmentChatBinding::inflate

    override val viewModel: ChatViewModel by viewModel()
    private val alertDialogFactory: AlertDialogFactory by inject()

    private val schedulerProvider by inject<SchedulerProvider>()
    private val colorsProvider by inject<ColorsProvider>()
    private val stringsProvider by inject<StringsProvider>()

    /**
     * Injection uses the Koin instance from priledexKoin() instead of the global Koin context.
     */
    override fun getKoin(): Koin = priledexKoin()

    /**
     * Each observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and does
     * not outlive the binding it touches.
     */
    override fun observeViewModel() {
        // Both isInitialLoading and isLoading drive this same view, so whichever emitted last
        // decides whether it is visible.
        viewModel.isInitialLoading.observe(viewLifecycleOwner) { requireBinding.initialLoadingView.setVisible(it) }

        viewModel.chatItems.observe(viewLifecycleOwner) {
            chatAdapter.submit(it)
        }

        viewModel.navigationEvent.observe(viewLifecycleOwner) { navAction ->
            when (navAction) {
                NavigationAction.Finish -> {
                    activity?.finish()
                }
                is NavigationAction.OpenUrl -> openUrl(navAction.url)
                is NavigationAction.OpenVideo -> {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(Uri.parse(navAction.url), "video/*")
                        }
                        startActivity(intent)
                    } catch (error: Throwable) {
                        openUrl(navAction.url)
                        logError(error)
                    }
                }
                is NavigationAction.OpenImage -> {
                    // A fresh fragment is built for every OpenImage event, and the image URL is
                    // passed under the EXTRA_IMAGE_URL argument key.
                    val galleryDialogFragment = GalleryDialogFragment()
                    galleryDialogFragment.arguments = Bundle().apply {
                        putString("EXTRA_IMAGE_URL", navAction.url)
                    }
                    if (!galleryDialogFragment.isVisible && !galleryDialogFragment.isAdded) {
                        galleryDialogFragment.show(childFragmentManager, "GALLERY_DIALOG_FRAGMENT")
                    }
                }
                is NavigationAction.Dial -> {
                    try {
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            // The phone value is placed after the tel: scheme, so the dialer opens
                            // with the number filled in but does not call.
                            data = Uri.parse("tel:${navAction.phone}")
                        }
                        startActivity(intent)
                    } catch (error: Throwable) {
                        logError(error)
                    }
                }
                NavigationAction.AppSettings -> {
                    val activity = requireActivity()
                    try {
                        // The package-scheme URI built from this app's package name makes the
                        // settings screen open on this app's details page.
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = uri
                        activity.startActivity(intent)
                    } catch (error: Throwable) {
                        logError(error)
                    }
                }
                is NavigationAction.OpenFile -> try {
                    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
                    // setFlags replaces any flags already on the intent. If the intent fails,
                    // COULD_NOT_OPEN_FILE_ERROR is reported through the view model.
                    val intent = Intent(Intent.ACTION_VIEW)
                        .apply {
                            setDataAndType(navAction.file.content(), navAction.mimeType)
                        }
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(intent)
                } catch (error: Throwable) {
                    viewModel.errorRelay.accept(ErrorType.COULD_NOT_OPEN_FILE_ERROR)
                    logError(error)
                }
                is NavigationAction.PickFiles -> try {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*"
                        putExtra(Intent.EXTRA_MIME_TYPES, navAction.mimeTypes.toTypedArray())
                    }
                    startActivityForResult(intent, READ_REQUEST_CODE)
                } catch (error: Throwable) {
                    logError(error)
                }
            }
        }

        viewModel.permissionRequest.observe(viewLifecycleOwner) {
            // The result comes back in onRequestPermissionsResult under REQUEST_PERMISSION_CODE.
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_PERMISSION_CODE
            )
        }

        viewModel.alertDialogEvent.observe(viewLifecycleOwner) {
            val activity = requireActivity()
            // Only the positive button reaches the view model. The negative button just lets the
            // dialog close.
            val onPositiveButtonClick: () -> Unit = { viewModel.onAlertDialogPositiveClick() }
            val onNegativeButtonClick: () -> Unit = {}
            // The dialog texts are read from the factory's stringsProvider, not from the
            // fragment's own injected one.
            val title = alertDialogFactory.stringsProvider.stringsConfiguration.alertDialogTitle
            val message = alertDialogFactory.stringsProvider.stringsConfiguration.alertDialogMessage
            val positiveButton = alertDialogFactory.stringsProvider.stringsConfiguration.alertDialogPositiveButton
            val negativeButton = alertDialogFactory.stringsProvider.stringsConfiguration.alertDialogNegativeButton
            val dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton) { _, _ -> onPositiveButtonClick() }
                .setNegativeButton(negativeButton) { _, _ -> onNegativeButtonClick() }
                .create()
            dialog.show()
        }

        viewModel.toastEvent.observe(viewLifecycleOwner) { toastType ->
            val message = when (toastType) {
                TypeToastView.TOO_LARGE_ATTACHMENT_FILE -> stringsProvider.stringsConfiguration.permissionText
            }
            Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT).show()
        }

        viewModel.scrollToLastMessageEvent.observe(viewLifecycleOwner) {
            // A null duration leaves the SnapSmoothScroller to choose its own scroll timing.
            scrollToLatestMessage(null)
        }
        viewModel.animateScrollEvent.observe(viewLifecycleOwner) {
            // If the list has no item animator, the fallback is 120 ms. The scroll then waits 120
            // ms on the main scheduler and runs with a 120 ms duration. Adding the subscription to
            // compositeDisposable ties its cleanup to the base fragment.
            val animationDuration = requireBinding.recyclerView.itemAnimator?.c()
                ?: DIFFUTIL_CHANGE_DEFAULT_DURATION

            Single.just(Unit)
                .delay(animationDuration, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.main)
                .subscribeBy(onSuccess = { scrollToLatestMessage(animationDuration.toInt()) })
                .addTo(compositeDisposable)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            requireBinding.initialLoadingView.setVisible(isLoading)
        }

        viewModel.notificationEvent.observe(viewLifecycleOwner) { info ->
            requireBinding.notificationBar.showNotification(info)
        }

        viewModel.logoVisible.observe(viewLifecycleOwner) { isVisible ->
            requireBinding.priledexLogoView.setVisible(isVisible)
        }
    }

    /**
     * Every failure, such as having no activity for the URI, is logged and reported as
     * COULD_NOT_OPEN_WEB_BROWSER_ERROR instead of crashing.
     */
    private fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (error: Throwable) {
            viewModel.errorRelay.accept(ErrorType.COULD_NOT_OPEN_WEB_BROWSER_ERROR)
            logError(error)
        }
    }

    @Suppress("MagicNumber")
    private fun scrollToLatestMessage(scrollDuration: Int? = null) {
        val layoutManager = requireBinding.recyclerView.layoutManager as LinearLayoutManager
        // Nothing happens when layoutManager.v() returns true. Otherwise the list smooth-scrolls
        // to the adapter's last index and snaps that item to the end.
        val isLastItemCompletelyVisible = layoutManager.v()
        if (!isLastItemCompletelyVisible) {
            val recyclerView = requireBinding.recyclerView
            val endPoint = chatAdapter.items.lastIndex
            try {
                val smoothScroller = SnapSmoothScroller(
                    recyclerView.context,
                    endPoint,
                    scrollDuration,
                    SnapPreference.SNAP_TO_END
                )
                // A missing layout manager throws here, and the catch below logs it, so the scroll
                // quietly does nothing.
                val recyclerLayoutManager = recyclerView.layoutManager
                    ?: error("layout manager must be set before using startSmoothScrollToFirstMessage function")
                recyclerLayoutManager.startSmoothScroll(smoothScroller)
            } catch (error: Throwable) {
                logError(error)
            }
        }
    }

    override fun setupViews() {
        super.setupViews()

        requireBinding.priledexLogoView.setOnPriledexLogoButtonClick { viewModel.onPriledexLogoClick() }

        requireBinding.chatInputView.apply {
            // User input is passed straight to the view model. Any result comes back through the
            // observers in observeViewModel.
            setOnSendTextButtonClick { text -> viewModel.sendText(text) }
            setOnPickAttachmentButtonClick { viewModel.pickAttachment() }
            setOnTextInputTouchActionUpInside { viewModel.onTextInputTouched() }
            setAfterTextChanged { text -> viewModel.onTextChanged(text) }
        }

        // Tracks whether the list is scrolled down to its newest message
        var isScrolledToBottom = true
        requireBinding.recyclerView.apply {
            // The adapter must be set before the observer registration below and before any use of
            // chatAdapter, because both read it back from the RecyclerView.
            setHasFixedSize(true)
            adapter = ChatAdapter(
                parentView = this,
                imageClickedHandler = { viewModel.onImageClick(it) },
                fileClickedHandler = { viewModel.onFileClick(it) },
                linkClickHandler = { viewModel.onLinkClick(it) },
                retryClickedHandler = { viewModel.onRetryClick(it) },
                videoClickedHandler = { viewModel.onVideoClick(it) },
                highlightedMessageClickedHandler = { viewModel.onHighlightedMessageClick(it) }
            )
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

            // Reaching the bottom turns auto-scroll back on.
            addOnScrollListener(
                ScrolledToBottomListener(
                    recyclerView = this,
                    action = { isScrolledToBottom = true }
                )
            )

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // A negative dy means the user scrolled toward older messages. Auto-scroll
                    // then stops, so new items do not pull the user away from where they are
                    // reading.
                    if (dy < 0) {
                        isScrolledToBottom = false
                    }
                }
            })

            // Runs from FirstItemInsertedObserver and jumps to the newest item without animation,
            // but only while the user is still at the bottom.
            val onItemInsertedOrChanged: () -> Unit = {
                if (isScrolledToBottom) {
                    scrollToLastMessage()
                }
            }
            val recyclerAdapter = adapter
                ?: error("recycler view adapter must be set before using addOnFirstItemInsertedListener")
            recyclerAdapter.registerAdapterDataObserver(
                FirstItemInsertedObserver(recyclerAdapter, onItemInsertedOrChanged)
            )

            // These listeners report position changes to the view model so that it can react to
            // what is on screen.
            var lastKnownFirstVisiblePosition: Int? = null
            addOnScrollListener(
                FirstVisibleItemListener(
                    recyclerView = this,
                    lastKnownPositionHolder = lastKnownFirstVisiblePosition,
                    action = { position -> viewModel.onFirstVisibleItemPositionChanged(position) }
                )
            )

            var lastKnownCompletelyVisibleItem: Int? = null
            addOnScrollListener(
                LastCompletelyVisibleItemListener(
                    recyclerView = this,
                    lastKnownPositionHolder = lastKnownCompletelyVisibleItem,
                    action = { position -> viewModel.onLastCompletelyVisibleItemPositionChanged(position) }
                )
            )
        }

        // Colours come from the injected configuration instead of the layout resources.
        val mainBackgroundColor = colorsProvider.colorsConfiguration.mainBackground
        requireBinding.chatLayout.setBackgroundColor(mainBackgroundColor)

        val loadingIndicatorTint = colorsProvider.colorsConfiguration.loadingIndicator
        requireBinding.initialLoadingView.indeterminateTintList = ColorStateList.valueOf(loadingIndicatorTint)
    }

    /**
     * With an empty list, lastIndex is -1, so the guard skips the jump. With 5 items it jumps to
     * position 4.
     */
    private fun scrollToLastMessage() {
        try {
            val endPoint = chatAdapter.items.lastIndex

            if (endPoint > -1) {
                requireBinding.recyclerView.scrollToPosition(endPoint)
            }
        } catch (error: Throwable) {
            logError(error)
        }
    }

    override fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            // When the keyboard is hidden, binding is read with null-safety, so this call does
            // nothing if the view is already gone.
            viewModel.scrollToLastMessageRelay.call()
        } else {
            binding?.chatInputView?.clearFocus()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_PERMISSION_CODE -> {
                // Kotlin's all() returns true on an empty array. The empty-results case must
                // therefore be checked first, or an interrupted request would count as granted.
                val isPermissionGranted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                // The rationale check matters only when some permission was denied and the results
                // are not empty.
                val isShowRation = permissions.any { shouldShowRequestPermissionRationale(it) }
                when {
                    grantResults.isEmpty() -> {
                        // An interrupted request returns no results; nothing happens.
                    }
                    isPermissionGranted -> {
                        // Only a Request attachment is uploaded once access is granted. In every
                        // granted case the pending attachment is cleared, so it cannot be uploaded
                        // twice.
                        when (val attachment = viewModel.pendingAttachment) {
                            is ChatViewModel.PendingAttachment.Request -> viewModel.uploadAttachment(attachment.uri)
                            else -> {
                                // no-op
                            }
                        }
                        viewModel.pendingAttachment = null
                    }
                    // Denied with a rationale available means nothing happens here. Denied with no
                    // rationale sends an alertDialogRelay call, so the view model can prompt the
                    // user toward app settings.
                    isShowRation -> {
                        // no-op
                    }
                    else -> viewModel.alertDialogRelay.call()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        // A cancelled picker or a result without a data URI is ignored.
        if (resultCode == Activity.RESULT_OK) {
            resultData?.data?.also { uri ->
                when (requestCode) {
                    READ_REQUEST_CODE -> {
                        // A URI that fromUriString cannot turn into a ContentUri is dropped
                        // without notice. A valid one goes to attachmentRelay, and an invalid one
                        // raises the TOO_LARGE_ATTACHMENT_FILE toast.
                        ContentUri.fromUriString(requireContext(), uri.toString())?.let { contentUri ->
                            if (viewModel.attachmentValidator.isValid(contentUri)) {
                                viewModel.attachmentRelay.accept(contentUri)
                            } else {
                                viewModel.toastRelay.accept(TypeToastView.TOO_LARGE_ATTACHMENT_FILE)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // The adapter and layout manager are detached from the RecyclerView before the base class
        // tears the view down.
        requireBinding.recyclerView.adapter = null
        requireBinding.recyclerView.layoutManager = null
        super.onDestroyView()
    }

    /**
     * The RecyclerView's adapter is cast again on every access. This works only between setupViews
     * and onDestroyView, while the adapter is a ChatAdapter.
     */
    private val chatAdapter: ChatAdapter
        get() = requireBinding.recyclerView.adapter as ChatAdapter

    companion object {
        /**
         * These two separate request codes tell the permission callback and the document picker
         * result apart.
         */
        private const val REQUEST_PERMISSION_CODE = 19283
        private const val READ_REQUEST_CODE = 19284
        /**
         * The fallback animation delay, in milliseconds, used by the animateScrollEvent observer.
         */
        private const val DIFFUTIL_CHANGE_DEFAULT_DURATION = 120L
    }
}
