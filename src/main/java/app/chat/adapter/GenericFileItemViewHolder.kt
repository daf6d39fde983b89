/*
 * Binds a generic file message into a card. `bind` styles the bubble, shows the file name with a
 * fallback, and picks an icon from the file type. It then resets and shows the single download
 * indicator that matches the content state. After that it hands the delivery status to the styler
 * and shows an upload spinner only while uploading. `bindFileClick` makes the bubble clickable
 * only when the file can be downloaded or has finished downloading. Colors come per author from
 * the injected `AuthManager`, and all injections resolve through the Koin instance returned by
 * `getKoin`.
 */
package app.chat.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ComplexCardBinding
import chat.message.ChatItem
import app.chat.ContentState
import app.ext.setVisible
import chat.message.FileIconType
import chat.message.DeliveryState
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import provider.StringsProvider
import priledex.IconRes
import priledex.Priledex
import styling.MessageBubbleStyler

// Renders a generic file message together with its download and upload state.
data class GenericFileItemViewHolder(
    private val context: Context,
    private val binding: ComplexCardBinding,
    private val onRetryButtonClick: (ChatItem.ChatMessage) -> Unit,
    private val onOpenOrDownloadGenericFileButtonClick: (ChatItem.ChatMessage.GenericFileMessage) -> Unit,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        const val VIEW_TYPE = 0
    }

    private val themeProvider by inject<AuthManager>()
    private val stringsProvider by inject<StringsProvider>()
    private val renderer by inject<MessageBubbleStyler>()

    fun bind(item: ChatItem.ChatMessage.GenericFileMessage) {
        renderer.applyBaseStyle(binding.root)
        renderer.applyBubbleStyle(item.author, binding.root, binding.messageBubbleView)
        renderer.applyBubbleStyle(item.author, binding.root, binding.messageBubbleView)
        renderer.applyBubble(binding.messageBubbleView, item.author, item.groupPosition)

        binding.messageBubbleView.setBackgroundColorType(
            themeProvider.bubbleColorTypeFor(item.author)
        )

        // A null file name falls back to the provider's default name.
        binding.label.text = item.fileName ?: stringsProvider.defaultFileName()
        binding.label.setTextColor(themeProvider.textColorFor(item.author))

        bindFileClick(item)
        // The `when` covers every `FileIconType`, and `VIDEO` and `UNKNOWN` share the generic file
        // icon.
        val fileIcon = when (item.fileIconType) {
            FileIconType.DOCUMENT -> IconRes.DOCUMENT
            FileIconType.AUDIO -> IconRes.AUDIO
            FileIconType.PRESENTATION -> IconRes.PRESENTATION
            FileIconType.IMAGE -> IconRes.IMAGE
            FileIconType.VIDEO -> IconRes.GENERIC_FILE
            FileIconType.UNKNOWN -> IconRes.GENERIC_FILE
        }
        binding.tertiaryIcon.apply {
            setVectorDrawableResourceId(fileIcon)
            setFillColorType(themeProvider.iconFillColor(item.author))
        }
        // All download indicators are hidden or cleared before the state switch, so a recycled
        // view shows only the current state's indicator. For example, a message that was
        // `DOWNLOADING` and is now `DOWNLOAD_COMPLETED` loses its loading bar and shows only the
        // completed icon.
        binding.downloadVectorView.setVisible(false)

        binding.downloadingLoadingViewContainer.removeAllViews()
        binding.downloadCompletedVectorView.setVisible(false)

        when (item.fileDownloadStatus) {
            ContentState.TO_DOWNLOAD -> {
                binding.downloadVectorView.apply {
                    setVisible(true)
                    setFillColorType(themeProvider.downloadFillColor(item.author))
                }
            }

            ContentState.DOWNLOADING -> {
                // A new loading bar is created on each bind. The container was emptied just above,
                // so it holds at most this one bar.
                renderer.createLoadingBar(
                    context = context,
                    color = themeProvider.loadingColor(item.author)
                ).apply {
                    renderer.attachLoadingBar(this, binding.downloadingLoadingViewContainer)
                }
            }

            ContentState.DOWNLOAD_COMPLETED -> {
                binding.downloadCompletedVectorView.apply {
                    setVisible(true)
                    setFillColorType(themeProvider.completedFillColor(item.author))
                }
            }

            ContentState.NONE -> Unit
        }

        // The styler renders the delivery status and receives the retry callback, so the retry
        // action stays with the status view.
        renderer.bindDeliveryStatus(
            message = item,
            messageStatus = item.messageStatus,
            statusView = binding.messageDeliveryStatusView,
            onRetryButtonClick = onRetryButtonClick,
        )
        // Upload progress indicator, cleared for the other delivery states
        when (item.messageStatus) {
            DeliveryState.UPLOADING -> {
                renderer.createLoadingBar(
                    context = context,
                    color = themeProvider.loadingColor(item.author)
                ).apply {
                    renderer.attachLoadingBar(this, binding.uploadLoadingViewContainer)
                }
            }

            else -> {
                // For every delivery state other than `UPLOADING`, any upload bar left from an
                // earlier bind is removed.
                binding.uploadLoadingViewContainer.removeAllViews()
            }
        }
    }

    /**
     * Runs before the download indicators are updated. It reads only `fileDownloadStatus`, so the
     * order does not change its result.
     */
    private fun bindFileClick(item: ChatItem.ChatMessage.GenericFileMessage) {
        when (item.fileDownloadStatus) {
            ContentState.TO_DOWNLOAD,
            ContentState.DOWNLOAD_COMPLETED -> {
                binding.messageBubbleView.setOnClickListener { onOpenOrDownloadGenericFileButtonClick(item) }
            }

            ContentState.DOWNLOADING,
            ContentState.NONE -> {
                // Clearing the listener matters for recycled views. Without it, a bubble now in
                // `DOWNLOADING` or `NONE` would still fire the open or download callback for an
                // earlier message.
                binding.messageBubbleView.setOnClickListener(null)
            }
        }
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    object GenericFileFactory {
        // Inflates the card without attaching it to the parent, which `RecyclerView` expects of
        // new holders. It takes the context from the parent.
        fun create(
            parent: ViewGroup,
            // Callback for opening or downloading the file.
            onOpenOrDownloadGenericFileButtonClick: (ChatItem.ChatMessage.GenericFileMessage) -> Unit,
            onRetryButtonClick: (ChatItem.ChatMessage) -> Unit,
        ): GenericFileItemViewHolder {
            val binding = ComplexCardBinding.inflate(parent.layoutInflater(), parent, false)
            val context = parent.context
            return GenericFileItemViewHolder(
                context = context,
                binding = binding,
                onRetryButtonClick = onRetryButtonClick,
                onOpenOrDownloadGenericFileButtonClick = onOpenOrDownloadGenericFileButtonClick,
            )
        }
    }
}
