/*
 * Returns a new Navigator on each call. Neither the scope nor the parameters are used.
 */
package app.di6

import util.Navigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NavigatorSingleton : Function2<Scope, ParametersHolder, Navigator> {

	override operator fun invoke(scope: Scope, it: ParametersHolder): Navigator = Navigator()

}
