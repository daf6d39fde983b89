package app.network.api

import com.solvonia.ke.microloans.network.jsons.LoansOffers
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PublicOffersApi {
    /**
     * Retrofit writes a Double principal via toString, so 5000 becomes principal=5000.0, unlike
     * TelnoNixApi's Int.
     */
    @GET("public-offer")
    fun getPublicOffers(@Query("principal") principal: Double,
                        @Query("term") term: Int,
                        @Query("googleProduct") googleProduct: Boolean): Single<LoansOffers>
}
