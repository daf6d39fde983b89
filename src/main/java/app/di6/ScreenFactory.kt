/*
 * Koin factory building a new ChatProcessorImpl per request; its nineteen arguments are each
 * resolved by get() in declaration order.
 */
package app.di6

import chat.processor.ChatProcessorImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val screenFactoryModule: Module = module {
    factory {
        ChatProcessorImpl(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get()
        )
    }
}
