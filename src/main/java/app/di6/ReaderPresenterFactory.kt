/*
 * Per-request Koin factory for WidgetConfigRepositoryImpl, keyed by its own concrete class, four
 * arguments resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.data.repository.WidgetConfigRepositoryImpl

val readerPresenterFactoryModule: Module = module {
    factory { WidgetConfigRepositoryImpl(get(), get(), get(), get()) }
}
