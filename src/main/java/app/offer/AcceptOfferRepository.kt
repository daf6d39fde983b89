/*
 * Accepts an offer through AcceptOfferApi, pushes the resulting loan state to LoanViewModel and
 * then runs the caller's callback; the response is dropped after that.
 */
package app.offer

import app.dto.PendingLoan
import app.loan.model.ActiveLoanDto
import app.loan.model.LoanDetailsDto
import app.loan.model.LoanStatusDto
import app.loan2.LoanViewModel
import app.network.api.AcceptOfferApi
import com.solvonia.ke.microloans.network.jsons.AcceptOffer
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import io.reactivex.Completable
import mapping.Mapper

class AcceptOfferRepository(
    private val api: AcceptOfferApi,
    private val userLoanManager: LoanViewModel,
    private val mapperPending: Mapper<ActiveLoanResponse, PendingLoan?>,
    private val mapper: Mapper<ActiveLoanResponse, ActiveLoanDto?>
) : AcceptOfferInteractor {

    override fun acceptOffer(detals: LoanDetailsDto, actionAfter: () -> Unit): Completable = api.acceptOffer(AcceptOffer(detals))
      .doOnSuccess { response ->
          val loanDto = LoanStatusDto(mapperPending.map(response),
              mapper.map(response))
          // Loan state is published before actionAfter runs, so the callback sees it; an exception
          // here or in either mapper reaches subscribers as an error.
          userLoanManager.onLoanData(loanDto)
          actionAfter.invoke()
      }
      .ignoreElement()


}
