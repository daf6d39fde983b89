/*
 * Builds a ConversationRefreshUseCase, but resolves its two dependencies in the reverse of
 * constructor order: ConfigSource first, then LinkRepository. A missing ConfigSource therefore
 * stops the factory before LinkRepository is ever requested.
 */
package app.di6

import repository.ConfigSource
import repository.LinkRepository
import app.usecase.ConversationRefreshUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConversationRefreshUseCaseFactory : Function2<Scope, ParametersHolder, ConversationRefreshUseCase> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): ConversationRefreshUseCase {
		// The config source is resolved before the link repository.
		val configSource: ConfigSource = scope.get(ConfigSource::class, null, null)
		return ConversationRefreshUseCase(
				scope.get(LinkRepository::class, null, null), configSource)
	}

}
