/*
 * Creates a LayoutConfigUseCase over the unqualified Credentials resolved from the scope. The
 * parameters holder is never read.
 */
package app.di6

import repository.Credentials
import app.usecase.LayoutConfigUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LayoutConfigUseCaseFactory : Function2<Scope, ParametersHolder, LayoutConfigUseCase> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): LayoutConfigUseCase = LayoutConfigUseCase(
			scope.get(Credentials::class, null, null))

}
