/*
 * Builds a DeleteMessageUseCase from the LinkRepository and ConfigSource in the scope, looked up
 * in constructor order. A missing LinkRepository stops resolution before ConfigSource is
 * requested.
 */
package app.di6

import repository.ConfigSource
import repository.LinkRepository
import app.usecase.DeleteMessageUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeleteMessageUseCaseFactory : Function2<Scope, ParametersHolder, DeleteMessageUseCase> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): DeleteMessageUseCase = DeleteMessageUseCase(
			scope.get(LinkRepository::class, null, null), scope.get(ConfigSource::class, null, null))

}
