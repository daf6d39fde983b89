/*
 * Binds an image-file chat message into a styled bubble: base and bubble styling, the media aspect
 * ratio, the image source, the delivery status and an upload spinner. bind runs these steps in
 * order on every rebind. Each path either sets again or clears what a recycled holder may still
 * carry, such as click listeners, image visibility and spinner views. The styler and colors come
 * from Koin and are resolved lazily through the instance returned by getKoin.
 */
package app.chat.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageImageBinding
import chat.message.ChatItem.ChatMessage
import chat.message.DeliveryState
import app.ext.setVisible
import extensions.layoutInflater
import app.chat2.applyMediaRatio
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import styling.MessageBubbleStyler
import theme.AuthManager

internal data class ImageFileItemViewHolder(
    private val context: Context,
    private val binding: MessageImageBinding,
    private val onImageClick: (ChatMessage, url: String) -> Unit,
    private val onRetryButtonClick: (ChatMessage) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Both delegates resolve on first access, not at construction, so they depend on getKoin
     * returning a usable instance by the time bind runs.
     */
    private val colorScheme: AuthManager by inject()
    private val messageLayoutHelper: MessageBubbleStyler by inject()

    /**
     * Holders are recycled across messages, so every visual property touched here is assigned on
     * each call instead of relying on defaults from inflation.
     */
    fun bind(item: ChatMessage.ImageFileMessage) {
        messageLayoutHelper.applyBaseStyle(binding.root)
        messageLayoutHelper.applyBubbleStyle(
            item.author,
            binding.root,
            binding.messageBubbleView
        )
        binding.messageBubbleView.applyMediaRatio(item.mediaRatio, binding.rootLayout)

        messageLayoutHelper.applyBubble(binding.messageBubbleView, item.author, item.groupPosition)
        val bubbleColorType = colorScheme.bubbleColorTypeFor(item.author)
        binding.messageBubbleView.setBackgroundColorType(bubbleColorType)

        bindImage(item)

        val deliveryStatus = item.messageStatus
        val deliveryStatusView = binding.messageDeliveryStatusView
        // How the status view looks is left to the styler; a retry tap is routed back through
        // onRetryButtonClick with this message.
        messageLayoutHelper.bindDeliveryStatus(
            item,
            deliveryStatus,
            deliveryStatusView,
            onRetryButtonClick
        )

        // Only UPLOADING gets a spinner, built with the author's loading color. Every other state
        // empties the container, so a recycled holder does not keep a spinner from an earlier
        // uploading message.
        if (item.messageStatus == DeliveryState.UPLOADING) {
            val progressView = messageLayoutHelper.createLoadingBar(context, colorScheme.loadingColor(item.author))
            messageLayoutHelper.attachLoadingBar(progressView, binding.uploadingLoadingViewContainer)
        } else {
            binding.uploadingLoadingViewContainer.removeAllViews()
        }
    }

    /**
     * contentUri takes priority over fileUrl. A message with both shows the content URI but still
     * opens fileUrl on tap. One with only fileUrl loads it directly. One with neither clears the
     * image, drops the listener and hides the view.
     */
    private fun bindImage(item: ChatMessage.ImageFileMessage) {
        when {
            item.contentUri != null -> {
                binding.image.run {
                    setImageUri(item.contentUri)
                    setScaleType(ImageView.ScaleType.CENTER_CROP)
                    setLoadingViewColorTint(colorScheme.loadingViewColorTint(item.author))
                    setBackgroundColor(colorScheme.imageBackgroundColor(item.author))

                    // A tap listener is attached only when a URL exists, since onImageClick needs
                    // one; otherwise any listener left from a previous binding is removed.
                    item.fileUrl?.let { url ->
                        setOnClickListener {
                            onImageClick(item, url)
                        }
                    } ?: setOnClickListener(null)

                    setVisible(true)
                }
            }

            item.fileUrl != null -> {
                binding.image.run {
                    setImageUrl(item.fileUrl)
                    setScaleType(ImageView.ScaleType.CENTER_CROP)
                    setLoadingViewColorTint(colorScheme.loadingViewColorTint(item.author))
                    setBackgroundColor(colorScheme.imageBackgroundColor(item.author))

                    setOnClickListener {
                        onImageClick(item, item.fileUrl)
                    }
                    setVisible(true)
                }
            }

            else -> {
                binding.image.run {
                    clearImage()
                    setOnClickListener(null)
                    setVisible(false)
                }
            }
        }
    }

    /**
     * The inject delegates above read from this instance, so all lookups go through the Priledex
     * container.
     */
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    companion object {

        // Takes the context from the parent, which bind later uses to build the upload spinner.
        fun create(
            parent: ViewGroup,
            onImageClick: (ChatMessage, url: String) -> Unit,
            onRetryButtonClick: (ChatMessage) -> Unit
        ): ImageFileItemViewHolder {
            return ImageFileItemViewHolder(
                context = parent.context,
                binding = MessageImageBinding.inflate(parent.layoutInflater(), parent),
                onImageClick = onImageClick,
                onRetryButtonClick = onRetryButtonClick
            )
        }
    }
}
