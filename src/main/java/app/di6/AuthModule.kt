/*
 * Builds a Koin module whose factory creates a new HttpClient on each injection. It first resolves
 * four dependencies from the container and only then runs the builder.
 */
package app.di6

import httpclient.HttpClient
import org.koin.core.module.Module

object AuthModule {

    @JvmField
    val module: Module = org.koin.dsl.module {
        factory<HttpClient> {
            val loggingInterceptor = get<LoggingInterceptor>()
            val config: Config = get()
            val tokenBasedAuthenticator = get<TokenBasedAuthenticator>()
            val r9rHttpClientService = get<R9rHttpClientService>()
            HttpClient {
                // The retry count of 6 and the exponential delay apply to every client this
                // factory produces, because each injection runs the builder again.
                retryOnExceptionOrServerErrors(6)
                exponentialDelay()
                Canonical(
                    Endpoints.authenticator(
                        config = config,
                        httpClientService = r9rHttpClientService,
                        tokenBasedAuthenticator = tokenBasedAuthenticator,
                        canonicalService = Canonical,
                    ),
                    loggingInterceptor,
                )
            }
        }
    }

    fun getModule() = module

}
