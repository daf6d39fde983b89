/*
 * Posts a Repay body to repay-loan; the Completable reports only success or failure.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.Repay
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface RepayLoanApi {
    @POST("repay-loan")
    fun repayLoan(@Body repay: Repay): Completable
}
