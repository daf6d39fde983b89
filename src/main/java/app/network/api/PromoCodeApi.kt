/*
 * Promo code endpoints: getPromoCode and getReferrals each emit one decoded object, while
 * changePromoCode posts a ChangePromoCodeRequest and reports only completion.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.ChangePromoCodeRequest
import com.solvonia.ke.microloans.network.jsons.PromoCodeDto
import com.solvonia.ke.microloans.network.jsons.ReferralSummary
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface PromoCodeApi {
    @GET("referrals/code")
    fun getPromoCode(): Single<PromoCodeDto>

    /**
     * Uses the same referrals path as ReferralApi.getReferralDetails, but the response is decoded
     * here as ReferralSummary instead of ReferralResponse.
     */
    @GET("referrals")
    fun getReferrals(): Single<ReferralSummary>

    @POST("referrals/change-code")
    fun changePromoCode(@Body request: ChangePromoCodeRequest): Completable
}
