/*
 * Creates a SessionConfigUseCase over the unqualified ConfigSource from the calling scope. The
 * parameters holder is ignored.
 */
package app.di6

import repository.ConfigSource
import app.usecase.SessionConfigUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionConfigUseCaseFactory : Function2<Scope, ParametersHolder, SessionConfigUseCase> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): SessionConfigUseCase = SessionConfigUseCase(
			scope.get(ConfigSource::class, null, null))

}
