/*
 * Posts an ExtendLoan body to extend-loan; callers learn only completion or failure through the
 * Completable.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.ExtendLoan
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface ExtendLoanApi {
    @POST("extend-loan")
    fun extendLoan(@Body loan: ExtendLoan): Completable
}
