package app.loan.repay

import app.dto.Repayment
import io.reactivex.Flowable

interface LoanProvider {
    /**
     * Stream of repayments to submit. RepayViewModel sends one repay request per load(), for the latest item.
     */
    fun getLoans(): Flowable<Repayment>
}
