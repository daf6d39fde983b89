/*
 * Per-request Koin factory for ColorsConfigurationRepositoryImpl, keyed by its own class, one
 * argument resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.data.repository.ColorsConfigurationRepositoryImpl

val shelfFactoryModule: Module = module {
    factory { ColorsConfigurationRepositoryImpl(get()) }
}
