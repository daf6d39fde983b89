/*
 * Binds one bonus transaction into a history row. It shows the amount with grouping, the date and
 * a reference field. Repayments and disbursements each get their own label, text colour and icon.
 */
package app.invite

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapter.BindableItem
import app.adapter.ItemViewHolder
import app.endpoints.ViewIds
import app.ui.tracking.formatFloatWithGrouping
import com.solvonia.ke.microloans.network.jsons.BonusTransaction
import com.solvonia.ke.microloans.network.jsons.TransactionType
import com.zenkafinance.microloans.R

class BonusTransactionItem(private val item: BonusTransaction) : BindableItem<ItemViewHolder>() {
    override fun bindViewHolder(viewHolder: ItemViewHolder, position: Int) {
        with(viewHolder.containerView) {
            findViewById<TextView>(ViewIds.transactionAmount).text = item.amount.formatFloatWithGrouping()
            findViewById<TextView>(ViewIds.transactionDate).text = item.transactionDate
            // Which branch runs depends on whether the inflated layout has the mpesaValue view.
            // When it does, the label reads as an M-Pesa reference, and a null reference shows as
            // "-".
            findViewById<TextView?>(ViewIds.mpesaValue)?.let {
                findViewById<TextView>(ViewIds.mpesaLabel).text = context.getString(R.string.mpesa_reference)
                it.text = item.referenceNumber ?: "-"
            } ?: run {
                findViewById<TextView>(ViewIds.mpesaLabel).text = context.getString(R.string.loan_number)
                findViewById<TextView?>(ViewIds.mpesaValue)?.text = item.loanId.toString()
            }
            // Types other than REPAYMENT and DISBURSEMENT leave the type text, its colour and the
            // icon untouched.
            when(item.type) {
                TransactionType.REPAYMENT -> {
                    findViewById<TextView>(ViewIds.transactionType).run {
                        setTextColor(ContextCompat.getColor(context, R.color.green_upcoming))
                        text = context.getString(R.string.loan_repayment)
                    }
                    findViewById<ImageView>(ViewIds.transactionIcon).setImageResource(R.drawable.cash_in)
                }
                TransactionType.DISBURSEMENT -> {
                    findViewById<TextView>(ViewIds.transactionType).run {
                        setTextColor(ContextCompat.getColor(context, R.color.hint_color))
                        text = context.getString(R.string.funds_disbursement)
                    }
                    findViewById<ImageView>(ViewIds.transactionIcon).setImageResource(R.drawable.cash_out)
                }
                else -> {}
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.referral_history_item
}
