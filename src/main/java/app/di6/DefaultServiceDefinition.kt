/*
 * Serves as a Koin definition that ignores scope and parameters and constructs a new
 * DefaultCoroutineHolder on each call.
 */
package app.di6

import app.concurrency.DefaultCoroutineHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultServiceDefinition : Function2<Scope, ParametersHolder, DefaultCoroutineHolder> {
    override fun invoke(scope: Scope, it: ParametersHolder): DefaultCoroutineHolder =
        DefaultCoroutineHolder()
}
