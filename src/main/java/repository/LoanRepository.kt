package repository

import app.loan.model.LoanStatusDto
import io.reactivex.Single

/** The user's loan state: the pending application and the active loan, either may be absent. */
interface LoanRepository {
    fun fetchLoanStatus(): Single<LoanStatusDto>
}
