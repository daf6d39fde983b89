package app.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageStatusBinding
import chat.message.ChatItem
import views.BubbleColorType
import di.IsolatedKoinContext
import extensions.layoutInflater
import koin.KoinAware
import koin.inject
import styling.MessageBubbleStyler
import theme.AuthManager

/**
 * Shows a ButtonMessage caption in a bubble with its delivery status. onRetryButtonClick goes to
 * the status indicator, and messageBubbleClicked fires on bubble taps.
 */
internal class DeliveryStatusViewHolder(
    private val binding: MessageStatusBinding,
    private val onRetryButtonClick: (message: ChatItem.ChatMessage) -> Unit,
    private val messageBubbleClicked: (message: ChatItem.ChatMessage) -> Unit
) : RecyclerView.ViewHolder(binding.layout), KoinAware {
    /**
     * Both are resolved lazily through getKoin, so from IsolatedKoinContext.
     */
    private val styleProvider: AuthManager by inject()
    private val bubbleProvider: MessageBubbleStyler by inject()

    /**
     * Binds this [ChatItem.ChatMessage.ButtonMessage] model to the appropriate view and
     * sets up its bubble and delivery status.
     *
     * The layout and visual styles are applied based on authorship.
     *
     * @param item Button message data.
     */
    internal fun bindItem(item: ChatItem.ChatMessage.ButtonMessage) {
        // Reapplied on every bind, since holders are recycled across authors.
        bubbleProvider.applyLayoutStyle(binding.layout)

        // Apply timestamp formatting.
        bubbleProvider.bindTimestamp(
            item.author, item.timestampMillis, binding.layout, binding.text, item.isShowDetails
        )
        // Rebound each time so a recycled holder reports the current item.
        setBubbleClickListener(item)

        // Bind delivery status indicator.
        bubbleProvider.bindDeliveryStatus(
            item, item.messageStatus, binding.deliveryStatus, onRetryButtonClick
        )

        // Apply bubble style based on the author and the group position.
        bubbleProvider.applyBubbleStyle(binding.bubble, item.author, item.groupPosition)

        // Determine bubble color based on the message author's color type
        val colorType: BubbleColorType = styleProvider.bubbleColorTypeFor(item.author)
        binding.bubble.setBackgroundColorType(colorType)

        // Text and link colors depend on the author, so they change between bubbles.
        val textColor: Int = styleProvider.textColorFor(item.author)
        val linkColor: Int = styleProvider.linkColorFor(item.author)
        val messageColorType: BubbleColorType = styleProvider.bubbleColorTypeFor(item.author)

        binding.bubble.apply {
            setMessageTextColor(textColor) // Apply text color
            setBackgroundColorType(messageColorType) // Apply bubble color
            // The bubble shows the caption field of the message.
            setMessage(item.caption) // Set the message content
            setLinksTextColor(linkColor) // Apply link color
        }
    }

    override fun getKoin() = IsolatedKoinContext.koin

    /**
     * Sets the click listener for the bubble.
     *
     * @param item The item to be handled on click.
     */
    fun setBubbleClickListener(item: ChatItem.ChatMessage.ButtonMessage) {
        // The listener replaces any earlier one set on this bubble.
        binding.bubble.setOnClickListener {
            messageBubbleClicked(item)
        }
    }

    internal companion object Factory {
        fun create(
            parent: ViewGroup,
            onRetryButtonClick: (ChatItem.ChatMessage) -> Unit,
            messageBubbleClicked: (ChatItem.ChatMessage) -> Unit
        ): DeliveryStatusViewHolder {
            // attachToRoot is false because RecyclerView adds the view to the list itself.
            val bubbleBinding = MessageStatusBinding.inflate(parent.layoutInflater(), parent, false)

            return DeliveryStatusViewHolder(bubbleBinding, onRetryButtonClick, messageBubbleClicked)
        }
    }
}
