/*
 * Per-request Koin factory for SessionRepositoryImpl, keyed by its own class, three arguments
 * resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.data.repository.SessionRepositoryImpl

val presenterFactoryModule: Module = module {
    factory { SessionRepositoryImpl(get(), get(), get()) }
}
