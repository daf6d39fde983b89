/*
 * Acts as a Koin definition that resolves ConfigSource and LinkRepository from the scope, both
 * unqualified, and builds a ConversationUpdateUseCase from them. Supplied parameters are ignored.
 */
package app.di6

import repository.ConfigSource
import repository.LinkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase.ConversationUpdateUseCase

internal object DataSourceDefinition : Function2<Scope, ParametersHolder, ConversationUpdateUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ConversationUpdateUseCase {
        // Resolved in this order, then passed as (linkRepository, configSource)
        val configSource: ConfigSource = scope.get(ConfigSource::class, null, null)
        val linkRepository: LinkRepository = scope.get(LinkRepository::class, null, null)
        // Arguments follow the constructor's order, with the repository first, not the order of
        // resolution.
        return ConversationUpdateUseCase(
            linkRepository,
            configSource,
        )
    }
}
