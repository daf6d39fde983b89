/*
 * Declares connectivity bindings: NetworkConfig and WebSocketConnectionStatusChecker are
 * factories, built anew per request, and InternetConnectionChecker is one shared instance.
 */
package app.di6

import connectivity.InternetConnectionChecker
import connectivity.NetworkConfig
import connectivity.WebSocketConnectionStatusChecker
import org.koin.core.module.Module
import org.koin.dsl.module

object CoreModule2 {
    val coreModule: Module = module {
        factory<NetworkConfig>(definition = ContextClientFactory)

        single<InternetConnectionChecker> { unnamed.InternetConnectionStatusChecker(get()) }

        // Served by ReminderSchedulerDefinition, which builds an ApolloSubscriptionStateChecker.
        factory<WebSocketConnectionStatusChecker>(definition = ReminderSchedulerDefinition)
    }
}
