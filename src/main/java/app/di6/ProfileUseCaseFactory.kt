/*
 * Koin factory creating a new LayoutConfigProvider per request, one argument resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.LayoutConfigProvider

val profileUseCaseFactoryModule: Module = module {
    factory { LayoutConfigProvider(get()) }
}
