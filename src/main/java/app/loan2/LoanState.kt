/*
 * Read side of the loan view model: reload, observe the active loan, check whether one is held.
 */
package app.loan2

import app.loan.model.ActiveLoanDto
import io.reactivex.Completable
import io.reactivex.Flowable

interface LoanState : ReferralStateProvider {
    fun reloadData(): Completable

    fun observeLoan(): Flowable<ActiveLoanDto>

    fun hasLoan(): Boolean
}
