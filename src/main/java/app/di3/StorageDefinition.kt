package app.di3

import app.loan2.UserDataStoreImpl
import app.phone.ThirdPartyDataSaver

/**
 * Single: this one instance also serves UserDataListener through SessionDefinition.
 */
object StorageDefinition : Function2<dj.a, aj.a, ThirdPartyDataSaver> {
    override fun invoke(scope: dj.a, parameters: aj.a): ThirdPartyDataSaver {
        return UserDataStoreImpl()
    }
}
