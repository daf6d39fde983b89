/*
 * Contract for getting the loan offers for one principle and term.
 */
package app.credit

import app.dto.AskForOffersDto
import app.loan.model.LoanDetailsDto
import io.reactivex.Single

interface TelnoNixModel {
    fun provideLoansOffer(dto: AskForOffersDto): Single<List<LoanDetailsDto>>
}
