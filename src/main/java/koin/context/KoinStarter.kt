package koin.context

import app.time.LazyThreadSafety
import koin.core.KoinApplication

/**
 * Delegates to the default context, passing the declaration through unchanged.
 */
fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
    return LazyThreadSafety.defaultContext().start(appDeclaration)
}
