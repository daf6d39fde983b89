/*
 * Binds a media template message: an image or a video thumbnail chosen by caption type, an
 * optional row of action buttons, and a styled bubble. bind applies the base style, then
 * bindMedia, then the buttons, then the bubble shape and color. bindMedia hides both media views
 * before showing only the matching one, so a recycled holder never shows both. Taps are forwarded
 * together with the item to the constructor callbacks. The styler and colors are Koin-injected
 * lazily via getKoin.
 */
package app.chat.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoActionsBinding
import chat.message.ActionPayload
import chat.message.ChatItem.ChatMessage
import chat.message.Caption
import app.chat2.applyMediaRatio
import app.ext.setVisible
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import styling.MessageBubbleStyler
import theme.AuthManager

internal class MediaMessageViewHolder(
    context: Context,
    private val binding: VideoActionsBinding,
    private val onPlayVideoButtonClick: (ChatMessage, url: String) -> Unit,
    private val onImageClick: (ChatMessage, url: String) -> Unit,
    private val onActionButtonClick: (
        item: ChatMessage,
        action: ActionPayload
    ) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val colorScheme: AuthManager by inject()
    private val messageLayoutHelper: MessageBubbleStyler by inject()

    fun bind(item: ChatMessage.MediaTemplate) {
        messageLayoutHelper.applyBaseStyle(binding.root)

        bindMedia(item)

        // An empty button list hides the container and clears its buttons, so a recycled holder
        // does not show a previous message's actions. Otherwise, the buttons are set and each tap
        // is forwarded with this item and the tapped payload.
        val hasActions = item.buttons.isNotEmpty()
        binding.actionButtonsContainerView.setVisible(hasActions)
        if (hasActions) {
            binding.actionButtonsContainerView.setButtons(item.buttons, false)
            binding.actionButtonsContainerView.setOnActionButtonClick {
                onActionButtonClick(item, it)
            }
        } else {
            binding.actionButtonsContainerView.clearButtons()
        }

        messageLayoutHelper.applyBubble(binding.messageBubble, item.author, item.groupPosition)
        val bubbleColorType = colorScheme.bubbleColorTypeFor(item.author)
        binding.messageBubble.setBackgroundColorType(bubbleColorType)
    }

    private fun bindMedia(item: ChatMessage.MediaTemplate) {
        // Both views start hidden on every bind; only the branch that matches is made visible
        // again at the end.
        binding.imageWithLoadingView.setVisible(false)
        binding.videoThumbnailView.setVisible(false)
        // PlainCaption renders as a tappable image loaded from its URL. FormattedCaption renders
        // as a video thumbnail whose play action reports the URL. Any other caption type returns
        // early, leaving both views hidden.
        when (val media = item.mediaType) {
            is Caption.PlainCaption -> binding.imageWithLoadingView.apply {
                setScaleType(ImageView.ScaleType.CENTER_CROP)
                setOnClickListener {
                    onImageClick(item, item.mediaType.url)
                }
                setBackgroundColor(colorScheme.imageBackgroundColor(item.author))
                setLoadingViewColorTint(colorScheme.loadingViewColorTint(item.author))
                applyMediaRatio(item.mediaRatio, binding.bubbleContentConstraintLayout)
                setImageUrl(item.mediaType.url)
            }

            is Caption.FormattedCaption -> binding.videoThumbnailView.apply {
                onPlayVideoAction = {
                    onPlayVideoButtonClick(item, item.mediaType.url)
                }
                applyMediaRatio(item.mediaRatio, binding.bubbleContentConstraintLayout)
            }

            else -> return
        }.setVisible(true)
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    companion object {

        fun create(
            parent: ViewGroup,
            onPlayVideoButtonClick: (ChatMessage, url: String) -> Unit,
            onImageClick: (ChatMessage, url: String) -> Unit,
            onActionButtonClick: (
                item: ChatMessage,
                action: ActionPayload
            ) -> Unit
        ): MediaMessageViewHolder {
            return MediaMessageViewHolder(
                context = parent.context,
                binding = VideoActionsBinding.inflate(parent.layoutInflater(), parent),
                onPlayVideoButtonClick = onPlayVideoButtonClick,
                onImageClick = onImageClick,
                onActionButtonClick = onActionButtonClick,
            )
        }
    }
}
