/*
 * Builds a ConversationSessionHolder from the unqualified LinkRepository and ConfigSource, looked
 * up in argument order. These are the same two dependencies that DeleteMessageUseCaseFactory
 * resolves.
 */
package app.di6

import repository.ConfigSource
import repository.LinkRepository
import app.usecase.ConversationSessionHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConversationSessionHolderFactory : Function2<Scope, ParametersHolder, ConversationSessionHolder> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): ConversationSessionHolder = ConversationSessionHolder(
			scope.get(LinkRepository::class, null, null), scope.get(ConfigSource::class, null, null))

}
