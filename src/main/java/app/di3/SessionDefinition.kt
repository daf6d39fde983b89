package app.di3

import app.phone.ThirdPartyDataSaver
import app.phone.UserDataListener

/**
 * Exposes the single ThirdPartyDataSaver as UserDataListener, so both share one object.
 */
object SessionDefinition : Function2<dj.a, aj.a, UserDataListener> {
    override fun invoke(scope: dj.a, parameters: aj.a): UserDataListener {
        return scope.get<ThirdPartyDataSaver>()
    }
}
