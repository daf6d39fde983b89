/*
 * Koin factory creating a new InternetConnectionChecker per request, one argument resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.InternetConnectionChecker

val readerFactoryModule: Module = module {
    factory { InternetConnectionChecker(get()) }
}
