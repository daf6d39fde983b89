package app.faq

import android.widget.TextView
import app.dto.SupportItem as SupportItemDto
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R
import fe.f
import fe.g_2

class SupportItem(
    private val item: SupportItemDto,
    private val navigator: FaqItemListener
) : g_2<f>() {

    override fun a(viewHolder: f, position: Int) {
        val context = viewHolder.n
        context.findViewById<TextView>(ViewIds.title).text = item.title
        context.setOnClickListener {
            open()
        }
    }

    /**
     * Clicks pass the item's data to the listener, and this item does no navigation itself.
     */
    private fun open() {
        navigator.onItemClick(item)
    }

    override fun i() = R.layout.support_item
}
