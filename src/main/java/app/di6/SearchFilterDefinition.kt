/*
 * Creates a StringsConfigStore backed by the scope's StringsConfigurationRepository; each
 * invocation produces a new store, and lookup parameters are ignored.
 */
package app.di6

import repository.StringsConfigurationRepository
import app.usecase.StringsConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchFilterDefinition : Function2<Scope, ParametersHolder, StringsConfigStore> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        StringsConfigStore(stringsConfigurationRepository = scope.get<StringsConfigurationRepository>())
}
