/*
 * Returns a new TimeMeasurerImpl for each TimeMeasurer request, because ModuleConfig registers
 * this definition as a factory.
 */
package app.di3

import timing.TimeMeasurer
import timing.TimeMeasurerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ResourceDefinition : Function2<Scope, ParametersHolder, TimeMeasurer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TimeMeasurer {
        return TimeMeasurerImpl()
    }
}
