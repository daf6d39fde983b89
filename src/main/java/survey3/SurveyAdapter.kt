/*
 * Lists survey items where each SurveyView picks its own layout and binds itself. The layout
 * resource id doubles as the view type, and onCreateViewHolder inflates it directly. Each holder
 * records the item bound to it so that onViewRecycled can call unBindViewHolder before reuse.
 */
package survey3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.solvonia.ke.microloans.network.jsons.SurveyView
import survey.SurveyAnswerListener

class SurveyAdapter(private val viewModel: SurveyAnswerListener) :
  ListAdapter<SurveyView, SurveyViewHolder>(object : DiffUtil.ItemCallback<SurveyView>() {
    override fun areContentsTheSame(oldItem: SurveyView, newItem: SurveyView): Boolean {
      return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: SurveyView, newItem: SurveyView): Boolean {
      // Identity comes from isTheSame, while content changes come from plain equality.
      return oldItem.isTheSame(newItem)
    }
  }) {

  override fun onBindViewHolder(holder: SurveyViewHolder, position: Int) {
    val item = getItem(position)
    item.onBindViewHolder(holder, viewModel)
    // The bound item is stored last so onViewRecycled knows which item to unbind.
    holder.surveyView = item
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // viewType is a layout resource id taken from getItemViewType. The holder starts with no item
    // until the first bind.
    return SurveyViewHolder(inflater.inflate(viewType, parent, false), null)
  }

  override fun onViewRecycled(holder: SurveyViewHolder) {
    super.onViewRecycled(holder)
    // The item is unbound and then cleared so that a reused holder does not keep its previous
    // item.
    holder.surveyView?.unBindViewHolder()
    holder.surveyView = null
  }

  override fun onViewDetachedFromWindow(holder: SurveyViewHolder) {
    // Nothing to do on detach; unbinding happens in onViewRecycled.
  }

  override fun getItemViewType(position: Int): Int {
    return getItem(position).layout
  }

}
