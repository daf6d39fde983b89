/*
 * Registers download-related bindings: DownloadService is built per request, while ArticleStore
 * and SyncCoordinator are each created once and shared.
 */
package app.di6

import manager.ArticleStore
import manager.DownloadService
import app.download.SyncCoordinator
import org.koin.core.module.Module
import org.koin.dsl.module

object DataModule3 {
    val dataModule: Module = module {
        factory<DownloadService>(definition = ClientDefinition)

        // CheckoutUseCaseDefinition returns a SubscriptionManagerImpl, served here under the
        // ArticleStore type.
        single<ArticleStore>(definition = CheckoutUseCaseDefinition)

        single<SyncCoordinator>(definition = SyncCoordinatorDefinition)
    }
}
