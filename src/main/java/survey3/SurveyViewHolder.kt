/*
 * Holds one survey row's view along with the SurveyView bound to it. SurveyAdapter sets that item
 * on bind and clears it on recycle.
 */
package survey3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solvonia.ke.microloans.network.jsons.SurveyView

class SurveyViewHolder(view: View, var surveyView: SurveyView?) :
  RecyclerView.ViewHolder(view)
