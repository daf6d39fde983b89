/*
 * Turns an active-loan response into a pending-loan summary, or into null when the response
 * carries no pending application.
 */
package app.loan2

import app.dto.PendingLoan
import mapping.Mapper
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse

class LoanResponseMapper : Mapper<ActiveLoanResponse, PendingLoan?> {
    /**
     * The first argument is true only for a status exactly equal to "PENDING", so "pending" in
     * lower case gives false.
     */
    override fun map(t: ActiveLoanResponse): PendingLoan? = t.pendingApplication?.let { pending ->
        PendingLoan(
                pending.status == "PENDING",
                pending.requestedTerm,
                pending.requestedPrincipal,
                pending.surveyKey
        )
    }
}
