/*
 * Puts one padded link text view inside the rounded frame and passes the message text and both
 * colours straight to it.
 */
package ai.priledex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import extensions.dpToPx

/**
 * A rounded bubble that shows a message's text, with its links clickable.
 */
class TextRoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RoundedFrameLayout(context, attrs, defStyleAttr) {

    private val textView = TextViewWithClickableLinks(context).apply {
        setPadding(12.dpToPx, 8.dpToPx, 12.dpToPx, 8.dpToPx)
        // The textSize property uses scaled pixels, so the text follows the user's font scale.
        textSize = 15f
    }

    init {
        // The text view is sized by its content rather than stretched to the frame.
        addView(textView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setMessage(message: String) {
        textView.text = message
    }

    fun setMessageTextColor(color: Int) = textView.setTextColor(color)

    fun setLinksTextColor(color: Int) = textView.setLinkTextColor(color)
}
