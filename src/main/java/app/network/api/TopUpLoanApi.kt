/*
 * Posts a TopUpLoan body to top-up-loan and emits the resulting ActiveLoanResponse once, in the
 * same way as AcceptOfferApi.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import com.solvonia.ke.microloans.network.jsons.TopUpLoan
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface TopUpLoanApi {
    @POST("top-up-loan")
    fun topUpLoan(@Body loan: TopUpLoan): Single<ActiveLoanResponse>
}
