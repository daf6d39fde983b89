/*
 * Creates a SubscriptionStatusProvider over the ArticleStore from the manager package, resolved
 * from the calling scope. Any parameters passed are ignored.
 */
package app.di6

import manager.ArticleStore
import app.usecase.SubscriptionStatusProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionStatusProviderFactory : Function2<Scope, ParametersHolder, SubscriptionStatusProvider> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): SubscriptionStatusProvider = SubscriptionStatusProvider(
			scope.get(ArticleStore::class, null, null))

}
