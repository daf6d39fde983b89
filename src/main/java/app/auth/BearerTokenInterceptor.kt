package app.auth

import auth.flow.TokenReader
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the signed-in user's access token with each call to the lender's API, as
 * "Authorization: Bearer <token>" (the header AuthorizationInterceptor writes). Without a token
 * the request goes out unchanged.
 */
class BearerTokenInterceptor(private val tokenReader: TokenReader) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = tokenReader.getToken() ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
