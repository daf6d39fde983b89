/*
 * Clears a session. It invalidates the article store, wipes the config source, and then
 * invalidates the authenticated and unauthenticated Apollo client providers, in that sequence.
 */
package app.usecase

import client.ArticleCache
import client.ClientProvider
import manager.ArticleStore
import repository.ConfigSource

internal class SignOutUseCase(
    private val subscriptionManager: ArticleStore,
    private val sessionDataRepository: ConfigSource,
    private val authenticatedApolloClientProvider: ClientProvider,
    private val notAuthenticatedApolloClientProvider: ArticleCache,
) {

    fun clearSession() {
        subscriptionManager.invalidate()
        sessionDataRepository.clear()
        authenticatedApolloClientProvider.invalidate()
        notAuthenticatedApolloClientProvider.invalidate()
    }
}
