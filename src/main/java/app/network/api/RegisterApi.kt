/*
 * Submits a Register body to registration and emits one PendingRegisterResult or an error.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.PendingRegisterResult
import com.solvonia.ke.microloans.network.jsons.Register
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface RegisterApi {
    @POST("registration")
    fun register(@Body register: Register): Single<PendingRegisterResult>
}
