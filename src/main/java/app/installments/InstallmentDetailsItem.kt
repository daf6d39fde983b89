/*
 * A Groupie list item shows one loan installment: a title, a status label, the repayment date, the
 * total due and a collapsible panel of charge rows. bind fills the views and rebuilds the panel
 * rows from the constructor values on each call. Clicking the item toggles the panel with an
 * animated transition. The item holds the open or closed state, so a rebound view shows the panel
 * as it was left.
 */
package app.installments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.endpoints.ViewIds
import com.bumptech.glide.Glide
import com.solvonia.ke.microloans.customviews.DetailsTextView
import com.solvonia.ke.microloans.network.jsons.InstallmentStatus
import com.zenkafinance.microloans.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import timber.log.Timber
import androidx.transition.TransitionManager as ProgressHelper
import app.ui.tracking.formatDoubleWithGrouping
import app.ui.tracking.formatIntWithGrouping
import app.ui.tracking.formatWithDecimals
import app.ui.tracking.setVisibleOrGone

class InstallmentDetailsItem(
    private val detailsEnabled: Boolean,
    private val status: InstallmentStatus?,
    private val repaymentDate: String,
    private val totalDue: String,
    private val principal: String,
    private val commission: Double,
    private val interest: Double,
    private val penaltyFee: Double?,
    private val externalFee: Double?,
    private val totalCharged: String?,
    private val totalPaid: Int?,
    private val totalOutstanding: Int?
) : Item<GroupieViewHolder>() {

    /**
     * Panel state for this item; bind reapplies it, and onToggleClicked flips it through
     * expandDetails or collapseDetails.
     */
    private var expanded = false

    private fun ViewGroup.addDetailRow(
        context: Context,
        detailTitle: String,
        detailValue: String
    ) {
        // A NumberFormatException while building a row goes to Timber.e and only that row is skipped,
        // so one bad value does not abort the bind.
        try {
            // Each row is a new DetailsTextView styled with R.style.detailsText, appended to this
            // group after its content is set.
            DetailsTextView(context, null, R.style.detailsText).run {
                setContent(detailValue, true, detailTitle)
                this@addDetailRow.addView(this)
            }
        } catch (ex: NumberFormatException) {
            Timber.e(ex)
        }
    }

    /**
     * Shows the up arrow, the details label, the divider and the panel. collapseDetails hides the
     * same three views, so the two must keep changing the same views.
     */
    private fun expandDetails(parentView: View) {
        expanded = true

        // Set drawable
        Glide.with(parentView.context)
            .load(R.drawable.dropdown_icon_up)
            .into(parentView.findViewById<ImageView>(ViewIds.toggleDetails))

        // Set details label and divider visibility
        parentView.findViewById<View>(ViewIds.installmentDetailsLabel).visibility = View.VISIBLE
        parentView.findViewById<View>(ViewIds.divider).visibility = View.VISIBLE

        parentView.findViewById<View>(ViewIds.detailsViewHolder).visibility = View.VISIBLE


    }

    private fun collapseDetails(parentView: View) {
        expanded = false

        // Set drawable
        Glide.with(parentView.context)
            .load(R.drawable.dropdown_icon_down)
            .into(parentView.findViewById<ImageView>(ViewIds.toggleDetails))

        // Set details label and divider visibility
        parentView.findViewById<View>(ViewIds.installmentDetailsLabel).visibility = View.GONE
        parentView.findViewById<View>(ViewIds.divider).visibility = View.GONE

        // Set details visibility
        parentView.findViewById<View>(ViewIds.detailsViewHolder).visibility = View.GONE
    }

    private fun onToggleClicked(parentView: View) {

        // Animates the visibility changes the toggle makes just below; TransitionManager, imported
        // as ProgressHelper, takes a ViewGroup, so the clicked root view is cast.
        ProgressHelper.beginDelayedTransition(parentView as ViewGroup)

        if (expanded) {
            collapseDetails(parentView)
        } else {
            expandDetails(parentView)
        }
    }

    /**
     * The when has no else branch, so it compiles only while every status is given a color.
     */
    private fun InstallmentStatus.statusColorRes(): Int {
        return when (this) {
            InstallmentStatus.CANCELLED -> R.color.hint_color
            InstallmentStatus.DUE -> R.color.due_color
            InstallmentStatus.LATE -> R.color.red_past_due
            InstallmentStatus.PAID -> R.color.green_upcoming
            InstallmentStatus.PARTIALLY_PAID -> R.color.partially_paid
            InstallmentStatus.PENDING -> R.color.dark
            InstallmentStatus.WAIVED -> R.color.dark_text
        }
    }

    /**
     * position is zero-based, so 0 gives the first title. From 3 on the one-based number goes to
     * th_installment: position 3 is formatted as 4.
     */
    private fun Context.installmentTitle(position: Int): String {
        return when (position) {
            0 -> this.getString(R.string.first_installment)
            1 -> this.getString(R.string.second_installment)
            2 -> this.getString(R.string.third_installment)
            else -> this.getString(R.string.th_installment, position + 1)
        }
    }

    override fun getLayout(): Int = R.layout.installment_item_new

    override fun bind(viewHolder: GroupieViewHolder, position: Int): Unit = with(viewHolder.itemView) {

        findViewById<TextView>(ViewIds.txtInstallmentSequence).apply {
            setVisibleOrGone(detailsEnabled)
            // The adapter position picks the title, so the title follows the item's place in the
            // list rather than its data.
            text = context.installmentTitle(position)
        }

        // The listener sits on the whole item root, which is also the view passed to the toggle.
        setOnClickListener {
            onToggleClicked(this)
        }

        // Reapplies this item's saved panel state, because a recycled view may still show another
        // item's state.
        if (expanded) {
            expandDetails(this)
        } else {
            collapseDetails(this)
        }

        findViewById<TextView>(ViewIds.installmentStatus).apply {
            setVisibleOrGone(status != null)
            if (status != null) {
                setTextColor(ContextCompat.getColor(context, status.statusColorRes()))
                // Underscores in the status name become spaces: PARTIALLY_PAID is shown as
                // PARTIALLY PAID.
                text = Regex("_").replace(status.name, " ")
            }
        }

        // Initialize view components
        findViewById<TextView>(ViewIds.amountPaidTV).text = repaymentDate
        // totalDue is put into the ksh_amount string as given, with no formatting here.
        findViewById<TextView>(ViewIds.totalDueTV).text = context.getString(R.string.ksh_amount, totalDue)
        // Rows are cleared first; otherwise each bind of a reused view would append a second set.
        findViewById<ViewGroup>(ViewIds.detailsViewHolder).removeAllViews()

        findViewById<ViewGroup>(ViewIds.detailsViewHolder).apply {
            // Add principal details
            addDetailRow(context, context.getString(R.string.loan_details_principal), principal)

            // Add commission charged details
            if (commission.toInt() > 0) {
                // toInt truncates toward zero, so a commission of 0.75 gives 0 and adds no row,
                // while 1.2 adds one.
                addDetailRow(
                    context,
                    context.getString(R.string.installment_item_commission_charged_label),
                    formatWithDecimals(commission)
                )
            }

            // Add interest details
            if (interest.toInt() > 0) {
                addDetailRow(
                    context,
                    context.getString(R.string.interest),
                    formatWithDecimals(interest)
                )
            }

            // Add penalty details
            penaltyFee?.takeIf { it.toInt() > 0 }?.let {
                // Penalty and external fee rows need a non-null value whose whole part is above
                // zero, so 0.5 adds nothing.
                addDetailRow(
                    context,
                    context.getString(R.string.penalty_fee_charged),
                    formatWithDecimals(it)
                )
            }

            // Add external agency fee details
            externalFee?.takeIf { it.toInt() > 0 }?.let {
                // The external fee uses the grouping formatter, while the other doubles use
                // formatWithDecimals.
                addDetailRow(
                    context,
                    context.getString(R.string.external_fee_charged),
                    formatDoubleWithGrouping(it)
                )
            }

            totalCharged?.let {
                addDetailRow(
                    context,
                    context.getString(R.string.total_charged),
                    it
                )
            }

            // The paid and outstanding totals are ints formatted with grouping; null skips the
            // row, but zero still adds one.
            totalPaid?.let {
                addDetailRow(
                    context,
                    context.getString(R.string.total_paid),
                    formatIntWithGrouping(it)
                )
            }

            totalOutstanding?.let {
                addDetailRow(
                    context,
                    context.getString(R.string.total_outstanding),
                    formatIntWithGrouping(it)
                )
            }
        }
    }

    /**
     * This empty companion is the receiver for the mapper extension functions.
     */
    companion object {

    }
}
