/*
 * Fetches the active loan with a GET to loan/active, emitted once or as an error.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.ActiveLoanResponse
import io.reactivex.Single
import retrofit2.http.GET

interface ActiveLoanApi {
    @GET("loan/active")
    fun getActiveLoan(): Single<ActiveLoanResponse>
}
