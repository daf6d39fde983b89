package app.loan.model

import app.dto.PendingLoan

/**
 * Both are nullable: either loan, both or neither may be present.
 */
data class LoanStatusDto(val pendingLoanDto: PendingLoan?, val activeLoanDto: ActiveLoanDto?) {
    fun getActiveLoan() = activeLoanDto
    fun getPendingLoan() = pendingLoanDto
}
