/*
 * Per-request Koin factory for LayoutConfigurationRepositoryImpl, keyed by its own class, one
 * argument resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.data.repository.LayoutConfigurationRepositoryImpl

val progressPresenterFactoryModule: Module = module {
    factory { LayoutConfigurationRepositoryImpl(get()) }
}
