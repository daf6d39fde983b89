/*
 * Acts as a Koin definition, a function of scope and parameters, that builds an
 * UnauthenticatedApolloClientProvider. It uses an OkHttpClient, the session data source and
 * NetworkUtils, and ignores the parameters holder.
 */
package app.di6

import okhttp3.OkHttpClient
import app.network.di.UnauthenticatedApolloClientProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.session.SessionDataLocalDataSource
import network.NetworkUtils

object AuthSessionDefinition : Function2<Scope, ParametersHolder, UnauthenticatedApolloClientProvider> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): UnauthenticatedApolloClientProvider {
        // Only the OkHttpClient registered under this name is injected. The other two lookups are
        // unqualified, and Koin throws if any lookup finds no matching definition.
        val qualifier = named(HttpClientQualifier.GRAPHQL_NOT_AUTHENTICATED)
        return UnauthenticatedApolloClientProvider(
            scope.get(
                OkHttpClient::class,
                qualifier,
                null
            ),
            scope.get(
                SessionDataLocalDataSource::class,
                null,
                null
            ),
            scope.get(
                NetworkUtils::class, null, null
            ),
        )
    }
}
