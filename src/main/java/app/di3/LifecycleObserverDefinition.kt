package app.di3

import com.solvonia.ke.microloans.observer.AppLifecycleObserverImpl
import lifecycle2.AppStateObserver

/**
 * Single: created once and takes no dependencies from the scope.
 */
object LifecycleObserverDefinition : Function2<dj.a, aj.a, AppStateObserver> {
    override fun invoke(scope: dj.a, parameters: aj.a): AppStateObserver {
        return AppLifecycleObserverImpl()
    }
}
