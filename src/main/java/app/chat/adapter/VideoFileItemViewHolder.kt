/*
 * Binds a video file message row: shared bubble styling, a media aspect ratio on the bubble, a
 * thumbnail that acts as the play control, delivery status and an upload spinner. bind runs the
 * styler calls first, then sets the thumbnail from fileUrl and the spinner from messageStatus.
 * Each branch that shows something has a matching branch that resets it, because RecyclerView
 * reuses one holder for different messages.
 */
package app.chat.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import theme.AuthManager
import styling.MessageBubbleStyler
import app.binding.VideoBubbleBinding
import extensions.layoutInflater
import app.ext.setVisible
import app.chat2.applyMediaRatio
import chat.message.ChatItem.ChatMessage
import chat.message.DeliveryState
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex

data class VideoFileItemViewHolder(
    private val context: Context,
    private val binding: VideoBubbleBinding,
    private val onPlayVideoButtonClick: ((ChatMessage, String) -> Unit),
    private val onRetryButtonClick: (ChatMessage) -> Unit,
): RecyclerView.ViewHolder(binding.root), KoinComponent {
    private val style by inject<AuthManager>()
    private val binder: MessageBubbleStyler by inject()

    fun bind(item: ChatMessage.VideoFileMessage) {
        binder.applyBaseStyle(binding.root)
        binder.applyBubbleStyle(item.author, binding.root, binding.messageBubbleView)
        // Sizes the bubble from item.mediaRatio relative to rootLayout before the bubble shape is
        // applied.
        binding.messageBubbleView.applyMediaRatio(item.mediaRatio, binding.rootLayout)
        binder.applyBubble(binding.messageBubbleView, item.author, item.groupPosition)

        val containerColorType = style.bubbleColorTypeFor(item.author)
        binding.messageBubbleView.setBackgroundColorType(containerColorType)

        with(binding.thumbnail){
            // With no URL there is nothing to play, so the thumbnail is hidden and its action
            // becomes a no-op, keeping a recycled holder from playing a previous message's video.
            if (item.fileUrl != null){
                onPlayVideoAction = {
                    onPlayVideoButtonClick(item, item.fileUrl)
                }
                this.setVisible(true)
            } else{
                onPlayVideoAction = { }
                this.setVisible(false)
            }
        }

        binder.bindDeliveryStatus(item, item.messageStatus, binding.messageDeliveryStatusView, onRetryButtonClick)

        // Only UPLOADING attaches a loading bar, built with the author's loading color and the
        // context captured by the factory. Every other state empties the container so a spinner
        // from an earlier bind does not linger.
        when (item.messageStatus) {
            DeliveryState.UPLOADING ->
                binder.attachLoadingBar(
                    binder.createLoadingBar(context, style.loadingColor(item.author)),
                    binding.uploadingLoadingViewContainer
                )
            else -> binding.uploadingLoadingViewContainer.removeAllViews()
        }
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    class Factory{
        fun create(parent: ViewGroup, onPlayVideoButtonClick: (ChatMessage, String) -> Unit, onRetryButtonClick: (ChatMessage) -> Unit): VideoFileItemViewHolder {
            val binding = VideoBubbleBinding.inflate(parent.layoutInflater(), parent)
            // parent.context is kept so bind can build loading bars later.
            return VideoFileItemViewHolder(parent.context, binding, onPlayVideoButtonClick, onRetryButtonClick)
        }
    }

    companion object{
        const val DEFAULT_VIEW_TYPE = 0
    }
}
