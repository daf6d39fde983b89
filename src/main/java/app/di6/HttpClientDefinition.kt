/*
 * Builds an OkHttpClient with 60-second connect, read and write timeouts and two application
 * interceptors taken from the Koin scope.
 */
package app.di6

import app.auth.AuthorizationInterceptor
import app.storage.Storage
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.concurrent.TimeUnit

object HttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(scope.get<Storage>())
        .addInterceptor(scope.get<AuthorizationInterceptor>())
        .build()
}
