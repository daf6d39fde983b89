package app.auth

import app.usecase.AuthorizationTokenUseCase
import java.io.IOException
import net.jalvovia.b0_2
import net.jalvovia.d0
import net.jalvovia.w

internal class AuthorizationInterceptor(private val tokenUseCase: AuthorizationTokenUseCase) : w {

    @Throws(IOException::class)
    override fun a(chain: w.a): d0 {
        // Without a token the original request is rebuilt unchanged.
        val request = tokenUseCase.getToken()
            ?.let { chain.withBearerToken(it) }
            ?: chain.request().h().b()
        // Every request proceeds; a missing token only means no Authorization header is added.
        return chain.a(request)
    }

    companion object {

        /**
         * The token is placed after "Bearer " exactly as given, with no trimming or encoding.
         */
        @JvmStatic
        fun w.a.withBearerToken(token: String): b0_2 = request().h()
            .a("Authorization", "Bearer $token")
            .b()
    }
}
