/*
 * Serves the ThirdPartyDataSaver singleton as UserDataListener, so both types resolve to the same
 * UserDataStoreImpl instance.
 */
package app.di3

import app.phone.ThirdPartyDataSaver
import app.phone.UserDataListener
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionDefinition : Function2<Scope, ParametersHolder, UserDataListener> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserDataListener {
        return scope.get<ThirdPartyDataSaver>()
    }
}
