package app.auth

import app.usecase.AuthorizationTokenUseCase
import java.io.IOException
import net.jalvovia.b0_2
import net.jalvovia.d0
import net.jalvovia.w

internal class AccessTokenQueryInterceptor(private val tokenUseCase: AuthorizationTokenUseCase) : w {

    @Throws(IOException::class)
    override fun a(chain: w.a): d0 {
        // Without a token the original request is rebuilt unchanged.
        val request = tokenUseCase.getToken()
            ?.let { chain.withAccessTokenQuery(it) }
            ?: chain.request().h().b()
        return chain.a(request)
    }

    companion object {

        @JvmStatic
        fun w.a.withAccessTokenQuery(token: String): b0_2 = "${request().i()}?accessToken=$token"
            .let { url -> request().h().s(url).b() }
    }
}
