/*
 * Creates the PendingFlag as a PendingFlagStore with no dependencies. Because it is a single, each
 * lookup in the same container gets that one store.
 */
package app.di3

import app.push.PendingFlag
import app.push.PendingFlagStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EventDefinition : Function2<Scope, ParametersHolder, PendingFlag> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PendingFlag {
        return PendingFlagStore()
    }
}
