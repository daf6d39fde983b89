/*
 * Creates a new CredentialsUseCase on each call, over the Session resolved from the calling scope.
 * The parameters holder is ignored.
 */
package app.di6

import repository.Session
import app.usecase.CredentialsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CredentialsUseCaseFactory : Function2<Scope, ParametersHolder, CredentialsUseCase> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): CredentialsUseCase = CredentialsUseCase(
			scope.get(Session::class, null, null))

}
