/*
 * Binds a plain text chat message into a recycled list row. bind runs a fixed sequence against the
 * shared MessageBubbleStyler: base style, timestamp, bubble style with its click handler, bubble
 * shape for the item's group position, then AuthManager colors and the text, and finally delivery
 * status with the retry callback. Both collaborators are resolved lazily from the Koin container
 * that getKoin returns, on first use inside bind.
 */
package app.chat.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import theme.AuthManager
import styling.MessageBubbleStyler
import app.binding.TextMessageBinding
import extensions.layoutInflater
import chat.message.ChatItem.ChatMessage
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex

class TextMessageViewHolder2(
    private val binding: TextMessageBinding,
    private val onRetryButtonClick: ((ChatMessage) -> Unit),
    private val messageBubbleClicked: (ChatMessage) -> Unit,
): RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * These are lazy Koin lookups, and because getKoin is overridden below they resolve against
     * the Priledex container instead of the default global one.
     */
    private val style by inject<AuthManager>()
    private val binder by inject<MessageBubbleStyler>()

    fun bind(item: ChatMessage.TextMessage) {
        binder.applyBaseStyle(binding.root)
        // item.showDetails is passed through so the styler decides whether the timestamp is shown
        // for this message.
        binder.bindTimestamp(item.author, item.timestampMillis, binding.root, binding.dateTimeTextView, item.showDetails)
        bindBubble(item)
        binder.applyBubble(binding.textMessageBubbleView, item.author, item.groupPosition)

        // The bubble background and both text colors depend only on the author, so each bind
        // recomputes them for the message now shown.
        val containerColorType = style.bubbleColorTypeFor(item.author)
        binding.textMessageBubbleView.setBackgroundColorType(containerColorType)

        val textColor = style.textColorFor(item.author)
        val linksColor = style.linkColorFor(item.author)
        binding.textMessageBubbleView.setMessageTextColor(textColor)
        binding.textMessageBubbleView.setMessage(item.text)
        binding.textMessageBubbleView.setLinksTextColor(linksColor)
        binder.bindDeliveryStatus(item, item.messageStatus, binding.messageDeliveryStatusView, onRetryButtonClick)
    }

    private fun bindBubble(item: ChatMessage.TextMessage) {
        binder.applyBubbleStyle(item.author, binding.root, binding.textMessageBubbleView)
        // The listener is replaced on every bind so a recycled holder reports the message it
        // currently shows, not an earlier one.
        binding.textMessageBubbleView.setOnClickListener { messageBubbleClicked(item) }
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    class Factory{
        fun create(parent: ViewGroup, onRetryButtonClick: (ChatMessage) -> Unit, messageBubbleClicked: (ChatMessage) -> Unit): TextMessageViewHolder2{
            // The holder keeps both callbacks for its whole life, and bind supplies only the
            // message.
            val bindings = TextMessageBinding.inflate(parent.layoutInflater(), parent)
            return TextMessageViewHolder2(bindings, onRetryButtonClick, messageBubbleClicked)
        }
    }

    companion object{
        const val DEFAULT_VIEW_TYPE = 0
    }
}
