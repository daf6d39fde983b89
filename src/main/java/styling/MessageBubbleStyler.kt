package styling

import ai.priledex.ui.view.MessageDeliveryStatusView
import ai.priledex.ui.view.RoundedFrameLayout
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.setVisible
import chat.message.Author
import chat.message.CellPosition
import chat.message.ChatItem.ChatMessage
import chat.message.DeliveryState
import chat.message.GroupPosition
import extensions.dpToPx
import format.toTimeString
import theme.AuthManager

/**
 * Lays out and styles the message rows: margins, the time line, which side a bubble sits on, the
 * bubble's corners, the delivery state and the loading spinners.
 */
class MessageBubbleStyler(private val colorsProvider: AuthManager) {

    fun horizontalMargin(): Int = 16.dpToPx

    /**
     * Resets a row's margins, so a recycled row starts from the same place.
     */
    fun applyBaseStyle(root: View) {
        (root.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.marginStart = horizontalMargin()
            params.marginEnd = horizontalMargin()
            root.layoutParams = params
        }
    }

    /**
     * Shows the message's time above the bubble, on the author's side, while details are shown.
     */
    fun bindTimestamp(author: Author, date: Long, parent: View, title: TextView, showDetails: Boolean) {
        title.setVisible(showDetails)
        title.text = date.toTimeString()
        title.setTextColor(colorsProvider.messageTimestampColor())
        alignToAuthor(author, title)
        parent.requestLayout()
    }

    /**
     * Puts the user's own bubbles at the end of the row and all others at the start.
     */
    fun applyBubbleStyle(author: Author, root: View, bubble: View) {
        alignToAuthor(author, bubble)
        root.requestLayout()
    }

    private fun alignToAuthor(author: Author, view: View) {
        (view.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            params.horizontalBias = if (author is Author.AnonymousAuthor) 1f else 0f
            view.layoutParams = params
        }
    }

    /**
     * Rounds the bubble's corners; the corners that face the author's side within a group of
     * messages stay small.
     */
    fun applyBubble(bubbleLayout: RoundedFrameLayout, authorRole: Author, groupPosition: GroupPosition) {
        val large = 16.dpToPx.toFloat()
        val small = 4.dpToPx.toFloat()
        val top = if (groupPosition == GroupPosition.MIDDLE || groupPosition == GroupPosition.LAST) small else large
        val bottom = if (groupPosition == GroupPosition.FIRST || groupPosition == GroupPosition.MIDDLE) small else large
        if (authorRole is Author.AnonymousAuthor) {
            bubbleLayout.setRadii(large, top, bottom, large)
        } else {
            bubbleLayout.setRadii(top, large, large, bottom)
        }
    }

    /**
     * Rounds a carousel card's corners by its place in the carousel.
     */
    fun applyRadii(view: RoundedFrameLayout, cellPosition: CellPosition) {
        val large = 16.dpToPx.toFloat()
        val small = 4.dpToPx.toFloat()
        val first = cellPosition.name.startsWith("HORIZONTAL")
        val last = cellPosition == CellPosition.LAST || cellPosition.name.endsWith("ONLY_ONE")
        view.setRadii(if (first) large else small, if (last) large else small, if (last) large else small, if (first) large else small)
    }

    /**
     * Shows the delivery state of the user's own messages; a failed message offers a retry.
     */
    fun bindDeliveryStatus(
        message: ChatMessage,
        messageStatus: DeliveryState?,
        statusView: MessageDeliveryStatusView,
        onRetryButtonClick: (ChatMessage) -> Unit,
    ) {
        statusView.setVisible(messageStatus != null)
        messageStatus?.let { statusView.setProcessingStatus(it) }
        statusView.onRetryClickListener = { onRetryButtonClick(message) }
    }

    fun createLoadingBar(context: Context, color: Int): ProgressBar = ProgressBar(context).apply {
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(color)
        layoutParams = ViewGroup.LayoutParams(32.dpToPx, 32.dpToPx)
    }

    /**
     * Shows the spinner alone in the container.
     */
    fun attachLoadingBar(loadingBar: View, container: ViewGroup) {
        container.removeAllViews()
        container.addView(loadingBar)
    }
}
