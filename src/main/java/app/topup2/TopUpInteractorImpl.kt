/*
 * Submits a top-up request built from a TopUpDto. On success it maps the returned active loan and
 * pushes it into LoanViewModel as a LoanStatusDto with a null first part, so observers of the
 * shared loan state see the new loan. The response value itself is then dropped, which leaves a
 * Completable.
 */
package app.topup2

import app.dto.TopUpDto
import app.loan.model.ActiveLoanDto
import app.loan.model.LoanStatusDto
import app.loan2.LoanViewModel
import app.network.api.TopUpLoanApi
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import com.solvonia.ke.microloans.network.jsons.TopUpLoan
import io.reactivex.Completable
import mapping.Mapper

class TopUpInteractorImpl(
    private val api: TopUpLoanApi,
    private val userLoanManager: LoanViewModel,
    private val mapper: Mapper<ActiveLoanResponse, ActiveLoanDto?>
) : TopUpInteractor {

    override fun topUp(dto: TopUpDto): Completable {
        val request = TopUpLoan(dto)
        return api
            .topUpLoan(request)
            .doOnSuccess(::acceptResult)
            .ignoreElement()
    }

    private fun acceptResult(response: ActiveLoanResponse) {
        val activeLoan = mapper.map(response)
        userLoanManager.onLoanData(LoanStatusDto(null, activeLoan))
    }

}
