/*
 * Builds the ImeisAndDeviceIdManager from the Koin-held Android context and keeps it as a single.
 * androidContext() fails unless a context was given when Koin started.
 */
package app.di3

import app.device.ImeisAndDeviceIdManager
import app.device.ImeisAndDeviceIdManagerImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ErrorDefinition : Function2<Scope, ParametersHolder, ImeisAndDeviceIdManager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImeisAndDeviceIdManager {
        return ImeisAndDeviceIdManagerImpl(scope.androidContext())
    }
}
