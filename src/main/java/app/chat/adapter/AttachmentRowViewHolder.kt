/*
 * Builds a horizontally scrollable row of card views for a carousel message and gives every card
 * the same size. `bind` empties the row's content container and creates one `ChatBubbleView` per
 * element. Each card forwards its action clicks together with the carousel message. Every card is
 * then measured at a fixed width to find the tallest, and that height and width are applied to all
 * of them. The nested factory inflates the binding and builds the holder, and the styler is
 * injected lazily through the Koin instance returned by `getKoin`.
 */
package app.chat.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.binding.ScrollableRowBinding
import chat.message.ActionPayload
import chat.message.ChatItem
import extensions.dpToPx
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import styling.MessageBubbleStyler
import views.ChatBubbleView

// Hosts the cards of a carousel message in a horizontally scrollable row.
class AttachmentRowViewHolder(
    private val context: Context,
    private val itemBinding: ScrollableRowBinding,
    private val onActionButtonClick: (ChatItem.ChatMessage, ActionPayload) -> Unit,
) : RecyclerView.ViewHolder(itemBinding.root), KoinComponent {

    companion object {
        const val VIEW_TYPE = 0
    }

    private val marginEnd = 8.dpToPx
    private val renderer by inject<MessageBubbleStyler>()

    fun bind(
        screenWidth: Int,
        item: ChatItem.ChatMessage.CarouselTemplate,
    ) {
        renderer.applyBaseStyle(itemBinding.root)

        // Holders are recycled, so cards from a previously bound message must be removed first, or
        // they would stay in the row after the new ones.
        itemBinding.horizontalScrollViewContent.removeAllViews()
        item.elements.forEachIndexed { index, attachment ->
            val bubble = ChatBubbleView(context).apply {
                bind(item.author, attachment)
                // The card reports only the payload, so this wrapper adds the carousel message to
                // it before calling the holder's callback.
                onActionButtonClick = {
                    this@AttachmentRowViewHolder.onActionButtonClick(item, it)
                }
            }
            itemBinding.horizontalScrollViewContent.addView(bubble)

            val lp = bubble.layoutParams as ViewGroup.MarginLayoutParams
            // Only gaps between cards get the spacing: with three elements, indices 0 and 1 get
            // 8dp at their end and index 2 gets 0.
            lp.marginEnd = if (index == item.elements.lastIndex) 0 else marginEnd
            bubble.layoutParams = lp
        }

        // Give every card 78% of the given width and the height of the tallest card.
        val fixedWidth = (screenWidth * 0.78).toInt()
        // With a screenWidth of 1000 px, fixedWidth is 780, so each card is measured exactly 780
        // px wide. The unspecified height spec lets each card report its natural height.
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(fixedWidth, View.MeasureSpec.EXACTLY)
        val unspecifiedHeight =
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        // `maxOfOrNull` yields null for an empty element list, which skips the resizing below.
        val maxChildHeight = itemBinding.horizontalScrollViewContent.children.maxOfOrNull { child ->
            child.measure(widthSpec, unspecifiedHeight)
            child.measuredHeight
        }

        maxChildHeight?.let { h ->
            itemBinding.horizontalScrollViewContent.children.forEach { child ->
                val lp = child.layoutParams
                lp.height = h
                lp.width = fixedWidth
                child.layoutParams = lp
            }
        }
        // A recycled row may have been scrolled, so it is reset to show the first card.
        itemBinding.scrollView.scrollTo(0, 0)
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    class AttachmentRowFactory {
        companion object {
            fun create(
                parent: ViewGroup,
                onActionButtonClick: (ChatItem.ChatMessage, ActionPayload) -> Unit,
            ): AttachmentRowViewHolder {
                val binding = ScrollableRowBinding.inflate(parent.layoutInflater(), parent, false)
                val context = parent.context
                return AttachmentRowViewHolder(context, binding, onActionButtonClick)
            }
        }
    }
}
