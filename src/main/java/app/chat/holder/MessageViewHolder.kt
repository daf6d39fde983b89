/*
 * Binds a chat message that carries quick-reply buttons: a styled text bubble with timestamp, plus
 * a horizontal list of choice buttons below it. The styler and the color settings are injected
 * lazily from the Koin container that getKoin returns, so they are resolved on the first bind. The
 * button adapter is created once in init and reused; each bind only pushes new items and a new
 * click handler into it. Instances are built through Factory.create, which inflates the layout
 * into the given parent.
 */
package app.chat.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.SuggestionsBinding
import styling.MessageBubbleStyler
import chat.message.ChatItem.ChatMessage
import chat.message.ChatItem.ChatMessage.QuickButtonsTemplate
import chat.message.ChoiceItem
import org.koin.core.Koin
import extensions.layoutInflater
import app.ext.setVisible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import quickbutton.QuickButtonAdapter
import theme.AuthManager

internal class MessageViewHolder(
    val binding: SuggestionsBinding,
    private val onQuickButtonClick: (ChatMessage, ChoiceItem) -> Unit,
    val messageBubbleClicked: (ChatMessage) -> Unit,
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    /**
     * Resolved through getKoin below, not the global Koin context, when first read.
     */
    private val chatSettings: AuthManager by inject()
    private val bubbleStyler: MessageBubbleStyler by inject()

    init {
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = QuickButtonAdapter()
        }
    }

    fun bind(item: QuickButtonsTemplate) {
        with(bubbleStyler) {
            applyBaseStyle(binding.root)
            bindTimestamp(
                author = item.author,
                date = item.timestampMillis,
                parent = binding.root,
                title = binding.dateTimeTextView,
                showDetails = item.showDetails
            )
        }
        // Set again on every bind because the holder is recycled, so the listener must capture the
        // message now shown.
        bindBubbleClickListener(item)

        val messageTextColor = chatSettings.textColorFor(item.author)
        val linksTextColor = chatSettings.linkColorFor(item.author)

        binding.textMessageBubbleView.run {
            setMessageTextColor(messageTextColor)
            setMessage(item.message)
            setLinksTextColor(linksTextColor)
        }

        val adapter = binding.recyclerView.adapter as? QuickButtonAdapter
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager

        // When buttons are hidden, the adapter keeps the items and handler from an earlier bind;
        // only visibility changes.
        if (item.showQuickButtons) {
            adapter?.setItems(item.buttons)
            // The handler captures this item, so a tap reports the currently bound message
            // together with the chosen ChoiceItem.
            adapter?.clickHandler = { onQuickButtonClick(item, it) }
            binding.recyclerView.setVisible(true)
        } else {
            binding.recyclerView.setVisible(false)
        }
        // A recycled holder keeps its old horizontal scroll offset, so the row is moved back to
        // its first button on every bind.
        layoutManager?.scrollToPositionWithOffset(0, 0)

        bubbleStyler.applyBubble(
            bubbleLayout = binding.textMessageBubbleView,
            authorRole = item.author,
            groupPosition = item.groupPosition
        )

        // apply color setting
        val bubbleColorType = chatSettings.bubbleColorTypeFor(item.author)
        binding.textMessageBubbleView.setBackgroundColorType(bubbleColorType)
    }

    /**
     * Points inject() at the container from Priledex, so both injected fields come from there.
     */
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private fun bindBubbleClickListener(item: QuickButtonsTemplate) {
        binding.textMessageBubbleView.setOnClickListener {
            messageBubbleClicked(item)
        }
    }

    companion object Factory {

        const val VIEW_TYPE = 0

        fun create(
            parent: ViewGroup,
            onQuickButtonClick: (ChatMessage, ChoiceItem) -> Unit,
            messageBubbleClicked: (ChatMessage) -> Unit,
        ) : MessageViewHolder {
            val binding = SuggestionsBinding.inflate(parent.layoutInflater(), parent)
            return MessageViewHolder(binding, onQuickButtonClick, messageBubbleClicked)
        }
    }
}
