/*
 * Returns a new DateFormatImpl for each DateFormatProvider request, because ModuleConfig declares
 * it as a factory.
 */
package app.di3

import app.format.DateFormatProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DateFormatDefinition : Function2<Scope, ParametersHolder, DateFormatProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DateFormatProvider {
        return DateFormatImpl()
    }
}
