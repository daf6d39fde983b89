package quickbutton

import ai.priledex.ui.view.QuickButtonView
import androidx.recyclerview.widget.RecyclerView
import ai.priledex.ui.util.asDp
import chat.message.ChoiceItem
import android.view.ViewGroup

internal class QuickButtonViewHolder(
    itemView: QuickButtonView,
    private val onQuickButtonClick: (ChoiceItem) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    private val spacing = 8.asDp

    fun bind(isLast: Boolean, quickButton: ChoiceItem) {
        (itemView as QuickButtonView).apply {
            setButtonText(quickButton.text)
            // Replaces the earlier listener, so a reused view reports only its current item.
            setOnClickListener {
                onQuickButtonClick(quickButton)
            }
            // Fresh params each bind, so a recycled holder that was once last regains its trailing
            // margin.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The last button gets no trailing spacing
                marginEnd = if (isLast) 0 else spacing
            }
        }
    }
}
