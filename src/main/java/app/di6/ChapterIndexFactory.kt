/*
 * Koin factory creating a fresh ColorsConfigurationHolder per request, one argument resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.ColorsConfigurationHolder

val chapterIndexFactoryModule: Module = module {
    factory { ColorsConfigurationHolder(get()) }
}
