/*
 * Builds the PushListener as a PushNotificationHandler from the Android Application and two
 * dependencies resolved by type. androidApplication() needs an application to have been given when
 * Koin started.
 */
package app.di3

import app.push.PushListener
import app.push.PushNotificationHandler
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApiRepoDefinition : Function2<Scope, ParametersHolder, PushListener> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushListener {
        return PushNotificationHandler(scope.androidApplication(), scope.get(), scope.get())
    }
}
