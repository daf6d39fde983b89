package app.chat.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoActionsBinding
import chat.message.ActionPayload
import chat.message.ChatItem.ChatMessage
import chat.message.MediaType
import di.KoinContext
import extensions.layoutInflater
import extensions.visibleIf
import media.applyMediaRatio
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import style.MessageBubbleStyler
import theme.AuthManager

internal class MediaMessageViewHolder(
    context: Context,
    private val binding: VideoActionsBinding,
    private val onPlayVideoButtonClick: (ChatMessage, url: String?) -> Unit,
    private val onImageClick: (ChatMessage, url: String?) -> Unit,
    private val onActionButtonClick: (
        item: ChatMessage,
        action: ActionPayload
    ) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val colorScheme: AuthManager by inject()
    private val messageLayoutHelper: MessageBubbleStyler by inject()

    fun bind(item: ChatMessage.MediaTemplate) {
        messageLayoutHelper.setupRoot(binding.root)

        bindMedia(item)

        // Buttons are shown only for a non-empty list. Otherwise they are cleared so a reused
        // holder drops stale buttons.
        val hasActions = item.buttons.isNotEmpty()
        binding.actionButtonsContainerView.visibleIf(hasActions)
        if (hasActions) {
            binding.actionButtonsContainerView.setButtons(item.buttons, false)
            binding.actionButtonsContainerView.setOnActionButtonClick {
                onActionButtonClick(item, it)
            }
        } else {
            binding.actionButtonsContainerView.clearButtons()
        }

        messageLayoutHelper.styleBubble(binding.messageBubble, item.author, item.groupPosition)
        val bubbleColorType = colorScheme.bubbleColorType(item.bubbleType)
        binding.messageBubble.setBackgroundColorType(bubbleColorType)
    }

    private fun bindMedia(item: ChatMessage.MediaTemplate) {
        // Both media views start hidden, so only the one matching this item becomes visible. For
        // any other media type, both stay hidden.
        binding.imageWithLoadingView.visibleIf(false)
        binding.videoThumbnailView.visibleIf(false)
        when (val media = item.mediaType) {
            is MediaType.ImageMedia -> binding.imageWithLoadingView.apply {
                setScaleType(ImageView.ScaleType.CENTER_CROP)
                setOnClickListener {
                    onImageClick(item, item.mediaType.url)
                }
                setBackgroundColor(colorScheme.imageBackgroundColor(item.author))
                setLoadingViewColorTint(colorScheme.loadingViewColorTint(item.author))
                // The image view sizes itself against the content layout using the item's
                // cornerStyle.
                applyMediaRatio(item.cornerStyle, binding.bubbleContentConstraintLayout)
                setImageUrl(item.mediaType.url)
            }

            is MediaType.VideoMedia -> binding.videoThumbnailView.apply {
                setOnPlayVideoAction {
                    onPlayVideoButtonClick(item, item.mediaType.url)
                }
                applyMediaRatio(item.cornerStyle, binding.bubbleContentConstraintLayout)
            }

            else -> return
        }.visibleIf(true)
    }

    override fun getKoin(): Koin = KoinContext.koin

    companion object {

        fun create(
            parent: ViewGroup,
            onPlayVideoButtonClick: (ChatMessage, url: String?) -> Unit,
            onImageClick: (ChatMessage, url: String?) -> Unit,
            onActionButtonClick: (
                item: ChatMessage,
                action: ActionPayload
            ) -> Unit
        ): MediaMessageViewHolder {
            return MediaMessageViewHolder(
                context = parent.context,
                binding = VideoActionsBinding.inflate(parent.layoutInflater(), parent, false),
                onPlayVideoButtonClick = onPlayVideoButtonClick,
                onImageClick = onImageClick,
                onActionButtonClick = onActionButtonClick,
            )
        }
    }
}
