/*
 * Creates a SendMessageUseCase from the ConfigSource and LinkRepository bindings, passed by name
 * as its session data and conversation repositories; parameters are unused.
 */
package app.di6

import repository.ConfigSource
import repository.LinkRepository
import app.usecase.SendMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderHistoryDefinition : Function2<Scope, ParametersHolder, SendMessageUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = SendMessageUseCase(
        sessionDataRepository = scope.get<ConfigSource>(),
        conversationRepository = scope.get<LinkRepository>()
    )
}
