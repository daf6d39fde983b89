package app.di6

import app.usecase.OutOfOrderErrorReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyBasketDefinition : Function2<Scope, ParametersHolder, OutOfOrderErrorReporter> {
    /**
     * Dependency-free; every call gives the one reporter object.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = OutOfOrderErrorReporter
}
