/*
 * Fetches a TopUpOffer for a Double principal; Retrofit's Flowable emits the one response and then
 * completes.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.TopUpOffer
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface TopUpOfferApi {
    @GET("top-up-offer")
    fun getTopUpOffer(@Query("principal") principal: Double): Flowable<TopUpOffer>
}
