/*
 * Fetches the security question for a phone number placed in the URL path, which Retrofit
 * URL-encodes, and emits it as a String.
 */
package app.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface SecurityQuestionApi {
    @GET("security-question/{phoneNumber}")
    fun getSecurityQuestion(@Path("phoneNumber") phoneNumber: String): Single<String>
}
