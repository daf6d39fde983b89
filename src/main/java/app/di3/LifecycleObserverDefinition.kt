/*
 * Creates the AppStateObserver as an AppLifecycleObserverImpl with no arguments and keeps it as
 * one single instance per Koin container.
 */
package app.di3

import com.solvonia.ke.microloans.observer.AppLifecycleObserverImpl
import lifecycle2.AppStateObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LifecycleObserverDefinition : Function2<Scope, ParametersHolder, AppStateObserver> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppStateObserver {
        return AppLifecycleObserverImpl()
    }
}
