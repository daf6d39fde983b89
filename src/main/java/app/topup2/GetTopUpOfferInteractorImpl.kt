/*
 * Fetches a top-up offer by sending only the principal from TopUpDto to TopUpOfferApi, then wraps
 * each response in a TopUpOfferDto.
 */
package app.topup2

import app.dto.TopUpDto
import app.loan.model.TopUpOfferDto
import app.network.api.TopUpOfferApi
import io.reactivex.Flowable

class GetTopUpOfferInteractorImpl(private val api: TopUpOfferApi) : GetTopUpOfferInteractor {

    override fun getTopUpOffer(dto: TopUpDto): Flowable<TopUpOfferDto> {
        return api.getTopUpOffer(dto.principal)
            .map { TopUpOfferDto(it) }
    }
}
