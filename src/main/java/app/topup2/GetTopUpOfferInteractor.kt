/*
 * Contract for fetching a top-up offer as a Flowable stream.
 */
package app.topup2

import app.dto.TopUpDto
import app.loan.model.TopUpOfferDto
import io.reactivex.Flowable

interface GetTopUpOfferInteractor {
    fun getTopUpOffer(dto: TopUpDto): Flowable<TopUpOfferDto>
}
