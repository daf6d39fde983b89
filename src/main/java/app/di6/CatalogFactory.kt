/*
 * Koin factory building a new FileUseCase per request from one resolved argument.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.FileUseCase

val catalogFactoryModule: Module = module {
    factory { FileUseCase(get()) }
}
