/*
 * Wraps each Repayment in a Repay body and returns RepayLoanApi.repayLoan's Completable unchanged.
 */
package app.loan.repay

import app.dto.Repayment
import app.network.api.RepayLoanApi
import com.solvonia.ke.microloans.network.jsons.Repay
import io.reactivex.Completable

class RepayInteractorImpl(private val api: RepayLoanApi) : RepayInteractor {
    override fun repay(dto: Repayment): Completable {
        return api.repayLoan(Repay(dto))
    }
}
