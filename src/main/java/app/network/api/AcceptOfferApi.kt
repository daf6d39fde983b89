/*
 * Retrofit call that posts an AcceptOffer body to accept-offer and emits the resulting
 * ActiveLoanResponse once as a Single.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.AcceptOffer
import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface AcceptOfferApi {
    @POST("accept-offer")
    fun acceptOffer(@Body offer: AcceptOffer): Single<ActiveLoanResponse>
}
