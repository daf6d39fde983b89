/*
 * Shows choice items as toggle buttons in a RecyclerView. setItems copies the given list and
 * redraws every row, and each new holder takes clickHandler to report taps.
 */
package quickbutton

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import chat.message.ChoiceItem
import views.ToggleButtonView

internal class QuickButtonAdapter : RecyclerView.Adapter<QuickButtonViewHolder>() {

    private val items = ArrayList<ChoiceItem>()
    /**
     * Read only when a holder is created, so set it before items appear; holders made earlier keep
     * the handler they were given.
     */
    var clickHandler: (ChoiceItem) -> Unit = { }

    override fun onBindViewHolder(holder: QuickButtonViewHolder, position: Int) {
        // With three items only position 2 is flagged as last.
        holder.bind(position == items.lastIndex, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickButtonViewHolder {
        return QuickButtonViewHolder(
            itemView = ToggleButtonView(parent.context),
            onQuickButtonClick = clickHandler
        )
    }

    fun setItems(quickButtons: List<ChoiceItem>) {
        items.clear()
        items.addAll(quickButtons)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
