/*
 * Starts a Koin application through the platform's default global context.
 */
package koin.context

import org.koin.mp.KoinPlatformTools
import org.koin.core.KoinApplication

fun startKoin(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
    return KoinPlatformTools.defaultContext().startKoin(appDeclaration)
}
