/*
 * Registers GlobalNotificationSource as a single, so every consumer shares one instance.
 */
package app.di6

import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.GlobalNotificationSource

object NetworkModule {
    val networkModule: Module = module {
        single<GlobalNotificationSource>(definition = GlobalNotificationSourceDefinition)
    }
}
