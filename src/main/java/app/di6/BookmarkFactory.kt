/*
 * Koin factory building a new ContentMetadataUseCase per request from one resolved argument.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.ContentMetadataUseCase

val bookmarkFactoryModule: Module = module {
    factory { ContentMetadataUseCase(get()) }
}
