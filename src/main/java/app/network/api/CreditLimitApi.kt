/*
 * Requests the credit limit with a POST carrying a GetCreditLimit body rather than a GET, and
 * emits one CreditLimit or an error.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.CreditLimit
import com.solvonia.ke.microloans.network.jsons.GetCreditLimit
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface CreditLimitApi {
    @POST("credit-limit")
    fun getCreditLimit(@Body request: GetCreditLimit): Single<CreditLimit>
}
