/*
 * Binds one referral bonus level into a list row. It shows the level number, the loan-count range
 * and the bonus amount, and tints the row's visuals with the level's colour.
 */
package app.invite

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BindableItem
import app.adapter.ItemViewHolder
import app.endpoints.ViewIds
import com.solvonia.ke.microloans.network.jsons.BonusLevel
import com.zenkafinance.microloans.R

class BonusLevelItem(
    private val level: BonusLevel,
    private val position: Int,
    private val frameVisible: Boolean
) : BindableItem<ItemViewHolder>() {
    override fun bindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        with(viewHolder.containerView) {
            // The level number comes from the constructor position, not the adapter's bind
            // position. It is shifted to start at 1, so position 0 shows as level 1.
            findViewById<TextView>(ViewIds.levelTitle).text = context.getString(R.string.placeholder_level, this@BonusLevelItem.position + 1)
            findViewById<TextView>(ViewIds.levelLoansRange).text = context.getString(R.string.placeholder_how_many_loans, level.lower, level.upper)
            findViewById<TextView>(ViewIds.levelAmount).text = context.getString(
                R.string.ksh_amount_sticked, level.amount.toString())
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse. The one parsed colour then tints the background, frame, icon and indicator
            // using SRC_ATOP.
            Color.parseColor(level.colour).also { c ->
                findViewById<View>(ViewIds.levelBackground).background.setColorFilter(c, android.graphics.PorterDuff.Mode.SRC_ATOP)
                // The frame is hidden unless frameVisible is true, but it is tinted either way.
                findViewById<View>(ViewIds.frame).visibility = if(frameVisible) View.VISIBLE else View.GONE
                findViewById<View>(ViewIds.frame).background.setColorFilter(c, android.graphics.PorterDuff.Mode.SRC_ATOP)
                findViewById<ImageView>(ViewIds.levelIcon).setColorFilter(c, android.graphics.PorterDuff.Mode.SRC_ATOP)
                findViewById<ImageView>(ViewIds.levelIndicator).setColorFilter(c, android.graphics.PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.referral_level_item
}
