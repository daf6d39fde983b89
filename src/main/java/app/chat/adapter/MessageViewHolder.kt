package app.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageActionsBinding
import chat.message.ActionPayload
import chat.message.ChatItem
import chat.message.ChatItem.ChatMessage.ActionButtonsTemplate
import extensions.layoutInflater
import app.ext.setVisible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import styling.MessageBubbleStyler
import theme.AuthManager

/**
 * View holder for displaying a list of action buttons.
 *
 * @property binding The view holder's view binding.
 * @property onActionButtonClick Callback for an action button click.
 * @property messageBubbleClicked Callback for a message bubble click.
 */
internal class MessageViewHolder(
    private val binding: MessageActionsBinding,
    private val onActionButtonClick: (ChatItem.ChatMessage, ActionPayload) -> Unit,
    private val messageBubbleClicked: (ChatItem.ChatMessage) -> Unit,
) : RecyclerView.ViewHolder(binding.layout), KoinComponent {
    /**
     * Resolved lazily through getKoin, so from IsolatedKoinContext.
     */
    private val styleProvider: AuthManager by inject()
    private val bubbleProvider: MessageBubbleStyler by inject()

    /**
     * Binds the message bubble and action buttons.
     *
     * @param item Button message data.
     */
    internal fun bindItem(item: ActionButtonsTemplate) {
        // Holders are recycled, so the layout style is applied on every bind.
        bubbleProvider.applyBaseStyle(binding.layout)
        setBubbleClickListener(item)

        // Apply timestamp formatting.
        bubbleProvider.bindTimestamp(
            item.author, item.timestampMillis, binding.layout, binding.text, item.showDetails
        )

        val textColor = styleProvider.textColorFor(item.author)
        val linkColor = styleProvider.linkColorFor(item.author)

        // Apply message text.
        binding.linksText.apply {
            // The text is set even when hidden, so a recycled view never keeps the previous item's
            // text.
            setVisible(item.message.isNotBlank())
            text = item.message
            setTextColor(textColor)
            setLinkTextColor(linkColor)
        }

        // Apply bubble style based on the author and the group position.
        bubbleProvider.applyBubble(binding.container, item.author, item.groupPosition)
        val colorType = styleProvider.bubbleColorTypeFor(item.author)
        binding.container.setBackgroundColorType(colorType)

        val hasActionButtons = item.buttons.isNotEmpty()

        // Visibility is reset on every bind, because this view may still show a previous item's
        // buttons.
        binding.actionButtons.setVisible(hasActionButtons)

        if (hasActionButtons) {
            // Display action buttons.
            binding.actionButtons.setButtons(item.buttons, false)

            // Set click callback.
            binding.actionButtons.setOnActionButtonClick { option ->
                onActionButtonClick(item, option)
            }
        } else {
            // Clearing keeps buttons from a previously bound item from lingering in a recycled
            // holder.
            binding.actionButtons.clearButtons()
        }
    }

    override fun getKoin() = Priledex.getKoinInstance()

    /**
     * Sets the click listener for the bubble.
     *
     * @param item The item to be handled on click.
     */
    fun setBubbleClickListener(item: ActionButtonsTemplate) {
        binding.container.setOnClickListener {
            messageBubbleClicked(item)
        }
    }

    internal companion object Factory {
        fun create(
            parent: ViewGroup,
            onActionButtonClick: (ChatItem.ChatMessage, ActionPayload) -> Unit,
            messageBubbleClicked: (ChatItem.ChatMessage) -> Unit
        ): MessageViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            val bubbleBinding = MessageActionsBinding.inflate(parent.layoutInflater(), parent, false)

            return MessageViewHolder(bubbleBinding, onActionButtonClick, messageBubbleClicked)
        }
    }
}
