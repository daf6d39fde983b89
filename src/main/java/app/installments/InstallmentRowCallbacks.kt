/*
 * Binding hooks: one per installment row with its position, one for the loan summary, each given
 * the parent group.
 */
package app.installments

import android.view.ViewGroup
import loan.details.ActiveLoanDetailsDto
import app.loan.model.LoanDetailsDto

interface InstallmentRowCallbacks {

    fun onItemBound(
        loanDetails: ActiveLoanDetailsDto,
        position: Int,
        parent: ViewGroup
    )

    fun onSummaryBound(
        loanDetails: LoanDetailsDto,
        parent: ViewGroup
    )

}
