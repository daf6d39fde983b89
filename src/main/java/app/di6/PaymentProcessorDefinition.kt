package app.di6

import repository.ConfigSource
import repository.LinkRepository
import app.usecase.ConversationSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentProcessorDefinition : Function2<Scope, ParametersHolder, ConversationSessionUseCase> {
    /**
     * Named arguments, so order is free; the lookup parameters in parameters are never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ConversationSessionUseCase(
        conversationRepository = scope.get<LinkRepository>(),
        sessionDataRepository = scope.get<ConfigSource>()
    )
        }
