package app.di6

import app.repository.ConfigSource
import app.repository.LinkRepository
import app.usecase.SendMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderHistoryDefinition : Function2<Scope, ParametersHolder, SendMessageUseCase> {
    /**
     * Same two inputs as PaymentProcessorDefinition, but builds a different use case type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder) = SendMessageUseCase(
        configSource = p1.get<ConfigSource>(),
        repository = p1.get<LinkRepository>()
    )
}
