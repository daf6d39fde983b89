/*
 * A Groupie list row that shows a support section title. A tap anywhere on the row passes its
 * SupportItemDto to the FaqItemListener given at construction, and that listener decides what to
 * open.
 */
package app.faq

import android.widget.TextView
import app.dto.SupportItem as SupportItemDto
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class FaqSectionItem(
    private val item: SupportItemDto,
    private val navigator: FaqItemListener
) : Item<GroupieViewHolder>() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val context = viewHolder.root
        context.findViewById<TextView>(ViewIds.title).text = item.title
        context.setOnClickListener {
            open()
        }
    }

    private fun open() {
        navigator.onItemClick(item)
    }

    override fun getLayout() = R.layout.support_item
}
