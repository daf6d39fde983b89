/*
 * Fetches LoansOffers from offer with integer principal and term and an origin string, so
 * principal 5000 and term 30 give principal=5000&term=30.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.LoansOffers
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TelnoNixApi {
    @GET("offer")
    fun getTelnoNix(@Query("principal") principal: Int, @Query("term") duration: Int, @Query("origin") origin: String): Single<LoansOffers>
}
