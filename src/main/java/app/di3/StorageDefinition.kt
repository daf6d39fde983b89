/*
 * Creates the one UserDataStoreImpl behind ThirdPartyDataSaver, which SessionDefinition also hands
 * out as UserDataListener.
 */
package app.di3

import app.loan2.UserDataStoreImpl
import app.phone.ThirdPartyDataSaver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StorageDefinition : Function2<Scope, ParametersHolder, ThirdPartyDataSaver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ThirdPartyDataSaver {
        return UserDataStoreImpl()
    }
}
