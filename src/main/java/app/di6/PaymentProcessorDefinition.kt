package app.di6

import repository.ConfigSource
import repository.LinkRepository
import app.usecase.ConversationSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PaymentProcessorDefinition : Function2<Scope, ParametersHolder, ConversationSessionUseCase> {
    /**
     * Named arguments, so order is free; the lookup parameters in p2 are never read.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = ConversationSessionUseCase(
        conversationRepository = p1.get<LinkRepository>(),
        sessionDataRepository = p1.get<ConfigSource>()
    )
        }
