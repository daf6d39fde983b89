/*
 * Builds a new OkHttpClient on each call, with 60-second connect, read and write timeouts and one
 * interceptor taken from the scope. If that lookup fails, it throws before build runs.
 */
package app.di6

import app.storage.Storage
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthHttpClientSingleton : Function2<Scope, ParametersHolder, OkHttpClient> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): OkHttpClient = OkHttpClient.Builder()
			.connectTimeout(60, TimeUnit.SECONDS).
			readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.addInterceptor(scope.get<Interceptor>(Storage::class, null, null))
			.build()

}
