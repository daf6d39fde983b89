/*
 * Serves as a Koin definition that builds a SystemDownloadManager from five unqualified
 * dependencies taken from the calling scope: Context, network config, strings provider, connection
 * checker and coroutine holder. It ignores any passed parameters, and how the definition is
 * registered decides whether the result is shared.
 */
package app.di6

import android.content.Context
import app.concurrency.CoroutineHolder
import connectivity.InternetConnectionChecker
import connectivity.NetworkConfig
import app.download.SystemDownloadManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import provider.StringsProvider

object ClientDefinition : Function2<Scope, ParametersHolder, SystemDownloadManager> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SystemDownloadManager {
        return SystemDownloadManager(
            scope.get(Context::class, null, null),
            scope.get(NetworkConfig::class, null, null),
            scope.get(StringsProvider::class, null, null),
            scope.get(InternetConnectionChecker::class, null, null),
            scope.get(CoroutineHolder::class, null, null),
        )
    }
}
