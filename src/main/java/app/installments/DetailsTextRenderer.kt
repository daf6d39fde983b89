/*
 * Builds the label and value rows of loan-details cards as DetailsTextView instances and swaps
 * them into a container. The two InstallmentRowCallbacks entry points feed it: onSummaryBound
 * renders a loan offer from LoanDetailsDto, and onItemBound renders an active loan from
 * ActiveLoanDetailsDto. Each builder appends rows in display order through a row helper.
 * replaceViews then clears the container and adds the new list, so every bind recreates the views
 * instead of reusing them. The only state held is the Context used for strings, styles and view
 * construction.
 */
package app.installments

import android.content.Context
import android.view.ViewGroup
import logging.ErrorLogger
import app.loan.model.LoanDetailsDto
import app.ui.tracking.formatDoubleWithGrouping
import app.ui.tracking.formatWithDecimals
import app.utils.formatPaymentDate
import com.solvonia.ke.microloans.customviews.DetailsTextView
import com.zenkafinance.microloans.R
import loan.details.ActiveLoanDetailsDto
import java.util.Date

/**
 * Keeps only the Context, and each callback builds a fresh list, so one bind does not depend on
 * another.
 */
class DetailsTextRenderer(private val context: Context) : InstallmentRowCallbacks {

    override fun onSummaryBound(loanDetailsDto: LoanDetailsDto, container: ViewGroup) {
        replaceViews(buildOfferDetails(loanDetailsDto), container)
    }

    /**
     * The index argument is passed on as the count that decides which rows appear, and it is
     * printed as the number of installments.
     */
    override fun onItemBound(activeLoanDetailsDto: ActiveLoanDetailsDto, index: Int, container: ViewGroup) {
        replaceViews(buildActiveLoanDetails(activeLoanDetailsDto, index), container)
    }

    private fun buildActiveLoanDetails(activeLoanDetailsDto: ActiveLoanDetailsDto, count: Int): List<DetailsTextView> {
        val details = mutableListOf<DetailsTextView>()
        // With a count of 0 or 1, the next repayment date, installment count and last installment
        // date rows are left out; a count of 3 shows all three and prints "3".
        val showAllDetails = count > 1

        // Total due opens the list with dividers above and below it; setContent takes the value
        // before the key.
        addActiveRow(details, context.getString(R.string.total_due), activeLoanDetailsDto.totalOutstanding, true, true)

        if (showAllDetails) {
            addActiveRow(details, context.getString(R.string.next_repayment_date), activeLoanDetailsDto.upcomingRepaymentDate, false, true)
        }

        if (showAllDetails) {
            addActiveRow(details, context.getString(R.string.number_of_installments), "$count", false, false)
        }

        addActiveRow(details, context.getString(R.string.issue_date), activeLoanDetailsDto.issueDate, false, false)
        addActiveRow(details, context.getString(R.string.loan_details_principal_balance), activeLoanDetailsDto.principalOutstanding, true, false)

        // A NumberFormatException from the conversion is logged and only this row is skipped, so
        // the rows after it still build; the row shows only when the converted value is non-zero.
        try {
            if (activeLoanDetailsDto.commissionBalance.toInt() != 0) {
                addActiveRow(details, context.getString(R.string.loan_details_commission_balance), formatDoubleWithGrouping(activeLoanDetailsDto.commissionBalance), true, false)
            }
        } catch (e: NumberFormatException) {
            ErrorLogger.log(e)
        }

        try {
            if (activeLoanDetailsDto.interestBalance.toInt() != 0) {
                addActiveRow(details, context.getString(R.string.loan_details_interest_balance), formatDoubleWithGrouping(activeLoanDetailsDto.interestBalance), true, false)
            }
        } catch (e: NumberFormatException) {
            ErrorLogger.log(e)
        }

        // The APR is inserted into the apr_value format string rather than shown as a raw value.
        addActiveRow(details, context.getString(R.string.apr_with_colon), context.getString(R.string.apr_value, activeLoanDetailsDto.apr), false, false)

        if (activeLoanDetailsDto.showPenalty) {
            addActiveRow(details, context.getString(R.string.loan_details_penalty_balance), activeLoanDetailsDto.penaultyBalance, true, false)
        }
        // This is an exact comparison with 0.0, so any non-zero fee, however small, adds the row.
        if (activeLoanDetailsDto.externalAgencyFeeOutstanding != 0.0) {
            addActiveRow(details, context.getString(R.string.external_agency_fee_balance), formatDoubleWithGrouping(activeLoanDetailsDto.externalAgencyFeeOutstanding), true, false)
        }

        if (activeLoanDetailsDto.showFee) {
            addActiveRow(details, context.getString(R.string.loan_details_fees), activeLoanDetailsDto.feesBalance, false, false)
        }

        if (showAllDetails) {
            addActiveRow(details, context.getString(R.string.loan_details_last_installment_date), activeLoanDetailsDto.maturityDate, false, true)
        }
        return details
    }

    /**
     * Creates one styled DetailsTextView per row; the boolean pair picks which dividers are drawn
     * around it.
     */
    private fun addActiveRow(details: MutableList<DetailsTextView>, key: String, value: String, drawTopDivider: Boolean, drawBottomDivider: Boolean) {
        val detailsTextView = DetailsTextView(context, null, R.style.detailsText)
        detailsTextView.setContent(value, drawTopDivider, key, drawBottomDivider)
        details.add(detailsTextView)
    }

    /**
     * Clearing first keeps rows from an earlier bind from piling up. Any exception is logged and
     * swallowed, so the container can be left holding only the views added before the failure.
     */
    private fun replaceViews(details: List<DetailsTextView>, parentView: ViewGroup) {
        try {
            parentView.removeAllViews()
            details.forEach { view: DetailsTextView ->
                parentView.addView(view)
            }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun buildOfferDetails(loanDetailsResponse: LoanDetailsDto): MutableList<DetailsTextView> {
        val details = mutableListOf<DetailsTextView>()
        // This is based on the list size, not installmentCount; a single installment hides the
        // next-repayment, count and last-installment rows.
        val showAllDetails = loanDetailsResponse.installments.size > 1

        if (loanDetailsResponse.total != 0.0) {
            addOfferRow(details, context.getString(R.string.offer_loan_amount), context.getString(R.string.cost_placeholder_with_currency, formatWithDecimals(loanDetailsResponse.total)), false, true)
        }

        // The issue date is the device's current date at the moment of binding, not a value taken
        // from the offer.
        addOfferRow(details, context.getString(R.string.offer_loan_issue_date), formatPaymentDate(Date()), false, false)

        if (showAllDetails) {
            // firstOrNull and lastOrNull guard an empty list, though showAllDetails already needs
            // at least two entries.
            loanDetailsResponse.installments.firstOrNull()?.let { firstInstallment ->
                addOfferRow(details, context.getString(R.string.offer_installment_next_repayment_date), formatPaymentDate(firstInstallment.date), false, false)
            }
        }

        if (showAllDetails) {
            addOfferRow(details, context.getString(R.string.number_of_installments), "${loanDetailsResponse.installmentCount}", false, false)
        }

        addOfferRow(details, context.getString(R.string.offer_loan_principal), loanDetailsResponse.principal, true, false)

        // The value is compared after toInt(), so only a value whose integer part is above zero
        // shows the interest row; commission below uses the same check.
        if (loanDetailsResponse.interest.toInt() > 0) {
            addOfferRow(details, context.getString(R.string.loan_details_interest), formatWithDecimals(loanDetailsResponse.interest), true, false)
        }

        addOfferRow(details, context.getString(R.string.apr_with_colon), context.getString(R.string.apr_value, loanDetailsResponse.apr), false, false)

        if (loanDetailsResponse.commission.toInt() > 0) {
            addOfferRow(details, context.getString(R.string.loan_details_commission), formatWithDecimals(loanDetailsResponse.commission), true, false)
        }

        if (showAllDetails) {
            loanDetailsResponse.installments.lastOrNull()?.let { lastInstallment ->
                addOfferRow(details, context.getString(R.string.offer_loan_last_installment), formatPaymentDate(lastInstallment.date), false, false)
            }
        }

        return details
    }

    /**
     * Builds rows the same way as addActiveRow, so offer rows and active rows share the
     * detailsText style.
     */
    private fun addOfferRow(details: MutableList<DetailsTextView>, key: String, value: String, drawTopDivider: Boolean, drawBottomDivider: Boolean) {
        val detailsTextView = DetailsTextView(context, null, R.style.detailsText)
        detailsTextView.setContent(value, drawTopDivider, key, drawBottomDivider)
        details.add(detailsTextView)
    }

}
