/*
 * Holds a single process-wide Koin application. `start` locks on this object, creates the
 * application, records it, runs the caller's declaration and then builds the eager instances.
 * `get` returns the recorded Koin, or throws if `start` has not run yet. A second `start` throws
 * `KoinAppAlreadyStartedException`.
 */
package koin.context

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinStarterImpl : KoinStarterApi {

    private var koin: Koin? = null
    private var application : KoinApplication? = null


    private fun register(koinApplication: KoinApplication) {
        koin.let {
            if (it != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            } else {
                application = koinApplication
                koin = koinApplication.koin
            }
        }
    }

    override fun start(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        return synchronized(this){
            // Registering before the declaration runs makes a repeated start fail before any of
            // its modules are loaded.
            return KoinApplication.init().also { koinApplication ->
                register(koinApplication)
                appDeclaration(koinApplication)
                koinApplication.createEagerInstances()
            }
        }
    }

    override fun get() : Koin {
        return this.koin ?: error("KoinApplication has not been started")
    }
}
