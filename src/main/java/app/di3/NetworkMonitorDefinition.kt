/*
 * Picks the LoginDataProvider implementation by the running Android version, and does so only
 * once, because ModuleConfig holds it as a single.
 */
package app.di3

import android.os.Build
import app.phone.LoginDataProvider
import app.phone.SimCardLoginDataProvider
import app.phone.SubscriptionLoginDataProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NetworkMonitorDefinition : Function2<Scope, ParametersHolder, LoginDataProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginDataProvider {
        // LOLLIPOP_MR1 is API 22. A device on API 22 or later gets the subscription-based
        // provider, while one on API 21 gets the SIM-card one. Both branches receive the same
        // arguments.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionLoginDataProvider(
                scope.androidContext(),
                scope.get(),
                scope.get(),
                true,
                scope.get()
            )
        } else {
            SimCardLoginDataProvider(
                scope.androidContext(),
                scope.get(),
                scope.get(),
                true,
                scope.get()
            )
        }
    }
}
