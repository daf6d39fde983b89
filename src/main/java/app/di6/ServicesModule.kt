/*
 * Registers app-wide services: ChatDialogFactory is a factory, so every request gets a new
 * instance, while the other six are singles shared across the Koin container.
 */
package app.di6

import account.AuthManager
import account.StringsProvider
import dialogs.ChatDialogFactory
import app.di6.ImageLoaderProvider
import navigation.Navigator
import org.koin.core.module.Module
import org.koin.dsl.module
import preferences.PreferenceStore
import styling.MessageBubbleStyler

val servicesModule: Module = module {
    factory { ChatDialogFactory() }

    single { AuthManager(get()) }

    single { MessageBubbleStyler() }

    single { Navigator(get()) }

    single { StringsProvider(get()) }

    single { ImageLoaderProvider(get()) }

    single { PreferenceStore(get()) }
}
