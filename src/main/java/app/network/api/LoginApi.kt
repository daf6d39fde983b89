/*
 * Sends a LoginRequest body to the login endpoint and emits a single LoginResponse, or the HTTP or
 * network error.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.LoginRequest
import com.solvonia.ke.microloans.network.jsons.LoginResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    @POST("login")
    fun login(@Body login: LoginRequest): Single<LoginResponse>
}
