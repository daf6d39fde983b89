/*
 * Serves as a Koin definition that builds a ConversationRenameUseCase from unqualified
 * LinkRepository and ConfigSource lookups. The lookups are resolved inline in constructor order,
 * and the parameters holder goes unused.
 */
package app.di6

import repository.ConfigSource
import repository.LinkRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.usecase.ConversationRenameUseCase

internal object RepositoryDefinition : Function2<Scope, ParametersHolder, ConversationRenameUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ConversationRenameUseCase {
        return ConversationRenameUseCase(
            scope.get(LinkRepository::class, null, null),
            scope.get(ConfigSource::class, null, null),
        )
    }
}
