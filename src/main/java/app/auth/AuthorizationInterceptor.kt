/*
 * Puts the token from GetAuthorizationTokenUseCase into an Authorization header with the Bearer
 * scheme before passing each request on down the chain.
 */
package app.auth

import app.usecase.GetAuthorizationTokenUseCase
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class AuthorizationInterceptor(private val tokenUseCase: GetAuthorizationTokenUseCase) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Without a token the original request is rebuilt unchanged.
        val request = tokenUseCase.getToken()
            ?.let { chain.withBearerToken(it) }
            ?: chain.request().newBuilder().build()
        return chain.proceed(request)
    }

    companion object {

        /**
         * header() replaces any Authorization value already on the request instead of adding a
         * second one, so a present token overrides whatever the caller set.
         */
        @JvmStatic
        fun Interceptor.Chain.withBearerToken(token: String): Request = request().newBuilder()
            .header("Authorization", "Bearer $token")
            .build()
    }
}
