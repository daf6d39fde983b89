package app.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextMessageBinding
import chat.message.ChatItem
import views.BubbleColorType
import extensions.layoutInflater
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import styling.MessageBubbleStyler
import theme.AuthManager

/**
 * Shows a ButtonMessage caption in a bubble with its delivery status. onRetryButtonClick goes to
 * the status indicator, and messageBubbleClicked fires on bubble taps.
 */
internal class DeliveryStatusViewHolder(
    private val binding: TextMessageBinding,
    private val onRetryButtonClick: (message: ChatItem.ChatMessage) -> Unit,
    private val messageBubbleClicked: (message: ChatItem.ChatMessage) -> Unit
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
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
        bubbleProvider.applyBaseStyle(binding.root)

        // Apply timestamp formatting.
        bubbleProvider.bindTimestamp(
            item.author, item.timestampMillis, binding.root, binding.dateTimeTextView, item.showDetails
        )
        // Rebound each time so a recycled holder reports the current item.
        setBubbleClickListener(item)

        // Bind delivery status indicator.
        bubbleProvider.bindDeliveryStatus(
            item, item.messageStatus, binding.messageDeliveryStatusView, onRetryButtonClick
        )

        // Apply bubble style based on the author and the group position.
        bubbleProvider.applyBubble(binding.textMessageBubbleView, item.author, item.groupPosition)

        // Determine bubble color based on the message author's color type
        val colorType: BubbleColorType = styleProvider.bubbleColorTypeFor(item.author)
        binding.textMessageBubbleView.setBackgroundColorType(colorType)

        // Text and link colors depend on the author, so they change between bubbles.
        val textColor: Int = styleProvider.textColorFor(item.author)
        val linkColor: Int = styleProvider.linkColorFor(item.author)
        val messageColorType: BubbleColorType = styleProvider.bubbleColorTypeFor(item.author)

        binding.textMessageBubbleView.apply {
            setMessageTextColor(textColor) // Apply text color
            setBackgroundColorType(messageColorType) // Apply bubble color
            // The bubble shows the caption field of the message.
            setMessage(item.caption) // Set the message content
            setLinksTextColor(linkColor) // Apply link color
        }
    }

    override fun getKoin() = Priledex.getKoinInstance()

    /**
     * Sets the click listener for the bubble.
     *
     * @param item The item to be handled on click.
     */
    fun setBubbleClickListener(item: ChatItem.ChatMessage.ButtonMessage) {
        // The listener replaces any earlier one set on this bubble.
        binding.textMessageBubbleView.setOnClickListener {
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
            val bubbleBinding = TextMessageBinding.inflate(parent.layoutInflater(), parent)

            return DeliveryStatusViewHolder(bubbleBinding, onRetryButtonClick, messageBubbleClicked)
        }
    }
}
