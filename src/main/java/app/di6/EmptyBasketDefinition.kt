package app.di6

import app.usecase.OutOfOrderErrorReporter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyBasketDefinition : Function2<Scope, ParametersHolder, OutOfOrderErrorReporter> {
    /**
     * Dependency-free; each call of this definition yields a new reporter.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = OutOfOrderErrorReporter()
}
