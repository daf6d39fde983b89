/*
 * Produces a new UuidGeneratorAlt on every call, with no dependencies and no use of parameters.
 */
package app.di6

import identity.UuidGeneratorAlt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultLoggerDefinition : Function2<Scope, ParametersHolder, UuidGeneratorAlt> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = UuidGeneratorAlt()
}
