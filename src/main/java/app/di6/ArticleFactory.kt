/*
 * Koin factory giving a new SignOutUseCase per request, four arguments resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.SignOutUseCase

val articleFactoryModule: Module = module {
    factory { SignOutUseCase(get(), get(), get(), get()) }
}
