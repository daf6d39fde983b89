/*
 * Produces a new DefaultStore on every call; it has no dependencies and ignores parameters.
 */
package app.di6

import app.store.DefaultStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultStoreDefinition : Function2<Scope, ParametersHolder, DefaultStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DefaultStore()
}
