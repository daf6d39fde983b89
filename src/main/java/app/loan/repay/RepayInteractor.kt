/*
 * Contract sending a Repayment and returning a Completable for the request.
 */
package app.loan.repay

import app.dto.Repayment
import io.reactivex.Completable

interface RepayInteractor {
    fun repay(dto: Repayment): Completable
}
