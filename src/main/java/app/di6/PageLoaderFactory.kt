/*
 * Koin factory creating a new MessageSubmitUseCase per request, two arguments resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.MessageSubmitUseCase

val pageLoaderFactoryModule: Module = module {
    factory { MessageSubmitUseCase(get(), get()) }
}
