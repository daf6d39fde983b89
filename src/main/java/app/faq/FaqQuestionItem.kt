/*
 * An expandable FAQ row that shows a question title and hides or reveals its answer on tap. The
 * expanded flag lives in the item rather than in the view, so the state survives when a recycled
 * row is bound again. bind restores the flag, and the click listener toggles it through
 * setExpanded, animating the change with an AutoTransition.
 */
package app.faq

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.dto.FaqItem
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

class FaqQuestionItem(
    private val item: FaqItem
) : Item<GroupieViewHolder>() {

    /**
     * Starts false, so a new row binds collapsed: bind flips the flag to true, then setExpanded
     * flips it back to false and hides the answer.
     */
    private var expanded = false

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val context = viewHolder.root
        context.findViewById<TextView>(ViewIds.moreQuestionsTitle).text = item.title
        context.findViewById<TextView>(ViewIds.descriptionTv).text = item.answer
        // Re-apply the stored state to this row: undo the flip that setExpanded makes first.
        expanded = !expanded
        setExpanded(
            context.findViewById<TextView>(ViewIds.descriptionTv),
            context.findViewById<AppCompatImageView>(ViewIds.arrowImage),
            context.findViewById<TextView>(ViewIds.moreQuestionsTitle)
        )
        context.setOnClickListener {
            val desc = context.findViewById<TextView>(ViewIds.descriptionTv)
            val arrow = context.findViewById<AppCompatImageView>(ViewIds.arrowImage)
            val title = context.findViewById<TextView>(ViewIds.moreQuestionsTitle)
            val spec = AutoTransition()
            // The arrow is excluded from the transition, so its icon swaps at once while the
            // answer and the row bounds animate.
            spec.excludeTarget(context.findViewById<AppCompatImageView>(ViewIds.arrowImage), true)
            // This call must come before setExpanded, so that the visibility change is captured as
            // the end state of the animation.
            TransitionManager.beginDelayedTransition(context as ViewGroup, spec)
            setExpanded(desc, arrow, title)
        }
    }

    // Flips the expanded state, then shows or hides the answer and updates the title colour and arrow
    private fun setExpanded(view: View, arrow: ImageView, title: TextView) {
        expanded = !expanded
        view.visibility = if (expanded) View.VISIBLE else View.GONE
        var colorId = if (expanded) R.color.dark_text else R.color.purple_dark_main
        title.setTextColor(ContextCompat.getColor(title.context, colorId))
        var drawableId = if (expanded) R.drawable.arrow_up_faq else R.drawable.arrow_down_faq
        arrow.setImageDrawable(ContextCompat.getDrawable(arrow.context, drawableId))
    }

    override fun getLayout() = R.layout.item_faq_question_answer

}
