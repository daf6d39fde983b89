/*
 * Builds a SyncCoordinatorImpl from the coroutine holder, link repository and config source
 * bindings; DataModule3 registers it as the single SyncCoordinator, so one instance is shared.
 */
package app.di6

import app.concurrency.CoroutineHolder
import app.download.SyncCoordinatorImpl
import repository.ConfigSource
import repository.LinkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SyncCoordinatorDefinition : Function2<Scope, ParametersHolder, SyncCoordinatorImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SyncCoordinatorImpl(
        concurrencyHolder = scope.get<CoroutineHolder>(),
        repository = scope.get<LinkRepository>(),
        configSource = scope.get<ConfigSource>(),
    )
}
