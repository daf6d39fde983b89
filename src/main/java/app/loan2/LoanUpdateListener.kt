/*
 * Callback that hands a ready loan status to a holder without a reload.
 */
package app.loan2

import app.loan.model.LoanStatusDto

interface LoanUpdateListener {
    fun onLoanData(data: LoanStatusDto)
}
