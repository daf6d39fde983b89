/*
 * Registers six data-layer singles, each created once on first request and then shared; every
 * constructor argument is resolved by get().
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.session.ButtonCaptionRepository
import app.session.ConfigReader
import app.session.ConfigurationHolder
import app.session.ConfigurationSource
import app.session.DefaultConfig
import app.session.ProgressSource
import app.session.SessionDataLocalDataSource
import session.SessionStateSource

val dataModule: Module = module {
    // Keyed by ConfigurationSource, so this definition serves requests for that type, not for
    // ConfigurationHolder.
    single<ConfigurationSource> { ConfigurationHolder(get()) }

    single { ButtonCaptionRepository(get()) }

    single { ProgressSource(get()) }

    single { SessionStateSource(get()) }

    single { SessionDataLocalDataSource(get()) }

    single<ConfigReader> { DefaultConfig() }
}
