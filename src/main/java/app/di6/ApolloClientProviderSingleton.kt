/*
 * Assembles an AuthenticatedApolloClientProvider from four scope lookups: two OkHttpClient
 * instances that differ only by qualifier, the session data source and NetworkUtils.
 */
package app.di6

import app.network.di.AuthenticatedApolloClientProvider
import app.session.SessionDataLocalDataSource
import network.NetworkUtils
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ApolloClientProviderSingleton : Function2<Scope, ParametersHolder, AuthenticatedApolloClientProvider> {

	/**
	 * Both clients have the same type, so only their qualifiers keep them in the right order.
	 * Swapping the GRAPHQL_AUTHENTICATED and WEB_SOCKET lookups would still compile.
	 */
	override operator fun invoke(scope: Scope, it: ParametersHolder): AuthenticatedApolloClientProvider = AuthenticatedApolloClientProvider(
			scope.get(OkHttpClient::class, named(HttpClientQualifier.GRAPHQL_AUTHENTICATED), null),
			scope.get(OkHttpClient::class, named(HttpClientQualifier.GRAPHQL_AUTHENTICATED_WEB_SOCKET), null),
			scope.get(SessionDataLocalDataSource::class, null, null),
			scope.get(NetworkUtils::class, null, null))

}
