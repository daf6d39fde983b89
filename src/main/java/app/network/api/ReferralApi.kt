/*
 * repayBonus and collectBonus both post an AmountRequest and emit one BonusTransaction, differing
 * only in path; getReferralDetails reads the referral data. AppModules builds this interface for
 * BonusRepayViewModel and ReferralViewModel.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.AmountRequest
import com.solvonia.ke.microloans.network.jsons.BonusTransaction
import com.solvonia.ke.microloans.network.jsons.ReferralResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ReferralApi {
    @POST("referrals/bonus/repay")
    fun repayBonus(@Body request: AmountRequest): Single<BonusTransaction>

    @POST("referrals/bonus/collect")
    fun collectBonus(@Body request: AmountRequest): Single<BonusTransaction>

    @GET("referrals")
    fun getReferralDetails(): Single<ReferralResponse>
}
