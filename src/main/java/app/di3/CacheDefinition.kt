/*
 * Supplies the ViewBlocker as a ViewBlockingPresenter. ModuleConfig registers it as a factory, so
 * each request gets a new presenter.
 */
package app.di3

import app.transition.ViewBlocker
import app.transition.ViewBlockingPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheDefinition : Function2<Scope, ParametersHolder, ViewBlocker> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewBlocker {
        return ViewBlockingPresenter(scope.get())
    }
}
