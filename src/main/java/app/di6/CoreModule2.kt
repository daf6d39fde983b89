package app.di6

import app.websocket.AskViewModel
import app.di6.ContextClientFactory
import connectivity.WebSocketConnectionStatusChecker
import org.koin.core.module.Module
import org.koin.dsl.module

object CoreModule2 {
    val coreModule: Module = module {
        factory<ContextClientFactory>(definition = ContextClientFactoryDefinition)

        single<AskViewModel>(definition = AskViewModelDefinition)

        // Factory: every lookup builds a new ApolloSubscriptionStateChecker, which must implement
        // WebSocketConnectionStatusChecker.
        factory<WebSocketConnectionStatusChecker>(definition = ReminderSchedulerDefinition)
    }
}
