/*
 * Koin factory creating a new FeedbackUseCase per request from two resolved arguments.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.FeedbackUseCase

val imageLoaderFactoryModule: Module = module {
    factory { FeedbackUseCase(get(), get()) }
}
