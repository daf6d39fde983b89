package app.di3

import android.os.Build
import app.phone.LoginDataProvider
import app.phone.SimCardLoginDataProvider
import app.phone.SubscriptionLoginDataProvider

object NetworkMonitorDefinition : Function2<dj.a, aj.a, LoginDataProvider> {
    override fun invoke(scope: dj.a, parameters: aj.a): LoginDataProvider {
        // API 22 and above get the subscription provider; older devices get the SIM card provider.
        // Both receive the same arguments in the same order.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SubscriptionLoginDataProvider(
                mi.b_2.b(scope),
                scope.get(),
                scope.get(),
                true,
                scope.get()
            )
        } else {
            SimCardLoginDataProvider(
                mi.b_2.b(scope),
                scope.get(),
                scope.get(),
                true,
                scope.get()
            )
        }
    }
}
