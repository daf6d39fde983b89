/*
 * Fetches loan offers from TelnoNixApi for a requested principle and term, and turns each returned
 * option into a LoanDetailsDto for callers.
 */
package app.credit

import app.dto.AskForOffersDto
import app.loan.model.LoanDetailsDto
import app.network.api.TelnoNixApi
import io.reactivex.Single
import origin.OriginManager

class TelnoNixApiModel(
    private val api: TelnoNixApi,
    private val originManager: OriginManager
) : TelnoNixModel {

    override fun provideLoansOffer(dto: AskForOffersDto): Single<List<LoanDetailsDto>> {
        // A null origin is sent to the API as an empty string.
        return api.getTelnoNix(dto.principle, dto.term, originManager.origin.orEmpty())
            .map { loansOffers ->
                loansOffers.options.map { LoanDetailsDto(it) }
            }
    }

}
