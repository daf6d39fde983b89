/*
 * Builds an ImageHandler from the OkHttpClient qualified REST_AUTHENTICATED, the session data
 * source and NetworkUtils. This NetworkUtils comes from app.util and is a different class from the
 * network.NetworkUtils used by ApolloClientProviderSingleton.
 */
package app.di6

import app.image.ImageHandler
import app.session.SessionDataLocalDataSource
import app.util.NetworkUtils
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ImageHandlerFactory : Function2<Scope, ParametersHolder, ImageHandler> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): ImageHandler = ImageHandler(
			scope.get(OkHttpClient::class, named(HttpClientQualifier.REST_AUTHENTICATED), null),
			scope.get(SessionDataLocalDataSource::class, null, null),
			scope.get(NetworkUtils::class, null, null))
}
