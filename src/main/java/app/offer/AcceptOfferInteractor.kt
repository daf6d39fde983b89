/*
 * Accepts a loan offer as a Completable; actionAfter defaults to a no-op.
 */
package app.offer

import app.loan.model.LoanDetailsDto
import io.reactivex.Completable

interface AcceptOfferInteractor {
    fun acceptOffer(dto: LoanDetailsDto, actionAfter: () -> Unit = {}): Completable
}
