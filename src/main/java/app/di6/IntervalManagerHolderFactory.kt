/*
 * Wraps the UserStatusIntervalManager from the calling scope in a new IntervalManagerHolder. Any
 * parameters passed when the definition is resolved are ignored.
 */
package app.di6

import manager.UserStatusIntervalManager
import app.usecase.IntervalManagerHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object IntervalManagerHolderFactory : Function2<Scope, ParametersHolder, IntervalManagerHolder> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): IntervalManagerHolder = IntervalManagerHolder(
			scope.get(UserStatusIntervalManager::class, null, null))

}
