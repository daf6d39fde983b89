package repository

import app.loan.model.LoanStatusDto
import app.loan2.LoanResponseMapper
import app.network.api.ActiveLoanApi
import io.reactivex.Single
import loan.details.ActiveLoanResponseMapper

/** Asks the server for the active loan (GET loan/active) and maps both parts of the answer. */
class LoanRepositoryImpl(
    private val api: ActiveLoanApi,
    private val activeLoanMapper: ActiveLoanResponseMapper,
    private val pendingLoanMapper: LoanResponseMapper
) : LoanRepository {

    override fun fetchLoanStatus(): Single<LoanStatusDto> = api.getActiveLoan()
        .map { LoanStatusDto(pendingLoanMapper.map(it), activeLoanMapper.map(it)) }
}
