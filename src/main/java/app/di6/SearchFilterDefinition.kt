package app.di6

import repository.StringsConfigurationRepository
import app.usecase.StringsConfigStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchFilterDefinition : Function2<Scope, ParametersHolder, StringsConfigStore> {
    /**
     * Needs a StringsRepository binding; otherwise resolution throws at creation time.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) =
        StringsConfigStore(stringsConfigurationRepository = p1.get<StringsConfigurationRepository>())
}
