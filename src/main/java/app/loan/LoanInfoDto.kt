/*
 * Holds an active loan's disbursed principal, formatted with decimals, as display text.
 */
package app.loan

import app.loan.model.ActiveLoanDto
import app.ui.tracking.formatWithDecimals

data class LoanInfoDto(
    val loanValue: String
) {
    constructor(loan: ActiveLoanDto) : this(
        loanValue = loan.principalDisbursed.formatWithDecimals()
    )
}
