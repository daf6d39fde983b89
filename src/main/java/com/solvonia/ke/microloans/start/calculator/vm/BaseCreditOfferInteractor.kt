/*
 * Fetches public loan offers for a requested principal and term and turns each returned option
 * into a LoanDetailsDto, so the view model depends only on TelnoNixModel.
 */
package com.solvonia.ke.microloans.start.calculator.vm

import app.network.api.PublicOffersApi
import app.credit.TelnoNixModel
import io.reactivex.Single
import app.loan.model.LoanDetailsDto
import app.dto.AskForOffersDto
import origin.OriginManager

class BaseCreditOfferInteractor(
    private val api: PublicOffersApi,
    private val originManager: OriginManager
) : TelnoNixModel {

    override fun provideLoansOffer(dto: AskForOffersDto): Single<List<LoanDetailsDto>> {
        // The origin flag is read on each call, so every request reflects the current origin.
        return api.getPublicOffers(
            principal = dto.principle.toDouble(),
            term = dto.term,
            googleProduct = originManager.isGoogleProduct(),
        ).map {
            // Option order is kept, and the view model uses only the first.
            it.options.map { loanOfferDto ->
                LoanDetailsDto(loanOfferDto)
            }
        }
    }
}
