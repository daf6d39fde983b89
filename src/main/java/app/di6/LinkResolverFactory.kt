/*
 * Koin factory creating a new ConversationTimeUseCase per request, two arguments resolved.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import app.usecase.ConversationTimeUseCase

val linkResolverFactoryModule: Module = module {
    factory { ConversationTimeUseCase(get(), get()) }
}
