/*
 * Creates a RemoteService over the HttpClient from app.network, resolved from the scope rather
 * than an OkHttpClient.
 */
package app.di6

import app.network.HttpClient
import app.remote.RemoteService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteServiceFactory : Function2<Scope, ParametersHolder, RemoteService> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): RemoteService= RemoteService(scope.get(
			HttpClient::class, null, null))

}
