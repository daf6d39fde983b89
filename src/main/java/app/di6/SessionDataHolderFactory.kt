/*
 * Builds a SessionDataHolder over the ConfigSource resolved from the scope, the same lookup that
 * SessionConfigUseCaseFactory makes.
 */
package app.di6

import repository.ConfigSource
import app.usecase.SessionDataHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SessionDataHolderFactory : Function2<Scope, ParametersHolder, SessionDataHolder> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): SessionDataHolder = SessionDataHolder(
			scope.get(ConfigSource::class, null, null))

}
