/*
 * Reads the pending registration with a GET on the same registration path that RegisterApi posts
 * to.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.PendingRegisterResponse
import io.reactivex.Single
import retrofit2.http.GET

interface RegistrationApi {
    @GET("registration")
    fun getPendingRegistration(): Single<PendingRegisterResponse>
}
