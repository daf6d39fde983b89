/*
 * Constructs a SubscriptionManagerImpl from five scope bindings; DataModule3 registers it as the
 * single ArticleStore, so one instance is built and then shared.
 */
package app.di6

import client.ClientProvider
import app.concurrency.CoroutineHolder
import app.download.SubscriptionManagerImpl
import repository.ConfigSource
import repository.LinkRepository
import connectivity.InternetConnectionChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CheckoutUseCaseDefinition : Function2<Scope, ParametersHolder, SubscriptionManagerImpl> {
    /**
     * Arguments are positional, so they must stay in the constructor's parameter order; the
     * InternetConnectionChecker is the shared single from CoreModule2.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SubscriptionManagerImpl =
        SubscriptionManagerImpl(
            scope.get<ConfigSource>(),
            scope.get<LinkRepository>(),
            scope.get<InternetConnectionChecker>(),
            scope.get<ClientProvider>(),
            scope.get<CoroutineHolder>(),
        )
}
