/*
 * Appends the token from GetAuthorizationTokenUseCase to each outgoing URL as an accessToken query
 * parameter and passes the request on down the chain, so every call made through this client
 * carries the token in its URL.
 */
package app.auth

import app.usecase.GetAuthorizationTokenUseCase
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class AccessTokenQueryInterceptor(private val tokenUseCase: GetAuthorizationTokenUseCase) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Without a token the original request is rebuilt unchanged.
        val request = tokenUseCase.getToken()
            ?.let { chain.withAccessTokenQuery(it) }
            ?: chain.request().newBuilder().build()
        return chain.proceed(request)
    }

    companion object {

        /**
         * The token is treated as already percent-encoded, and an existing accessToken parameter
         * is kept, with a second one appended after it.
         */
        @JvmStatic
        fun Interceptor.Chain.withAccessTokenQuery(token: String): Request = request().url.newBuilder()
            .addEncodedQueryParameter("accessToken", token).build()
            .let { url -> request().newBuilder().url(url).build() }
    }
}
