/*
 * Binds one choice item to a reused toggle button view: it sets the label, sends taps back with
 * that item, and sizes the view to wrap content with end spacing.
 */
package quickbutton

import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx
import chat.message.ChoiceItem
import android.view.ViewGroup
import views.ToggleButtonView

internal class QuickButtonViewHolder(
    itemView: ToggleButtonView,
    private val onQuickButtonClick: (ChoiceItem) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * End margin given to every button except the last.
     */
    private val spacing = 8.dpToPx

    fun bind(isLast: Boolean, quickButton: ChoiceItem) {
        (itemView as ToggleButtonView).apply {
            buttonText = quickButton.text
            // Replaced on each bind so a recycled view reports the item it now shows.
            setOnClickListener {
                onQuickButtonClick(quickButton)
            }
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
