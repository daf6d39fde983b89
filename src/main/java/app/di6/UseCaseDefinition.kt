/*
 * Serves as a Koin definition that assembles a ConversationRepositoryImpl from six dependencies in
 * the calling scope and ignores the parameters holder. Five are looked up unqualified into locals
 * first, and the sixth is resolved inline as the last argument.
 */
package app.di6

import client.ClientProvider
import app.concurrency.CoroutineHolder
import app.conversation.Analytics
import app.log.Logger2
import mapping.Bookmarks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.repository.ConversationRepositoryImpl

object UseCaseDefinition : Function2<Scope, ParametersHolder, ConversationRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ConversationRepositoryImpl {
        // Resolution order differs from the constructor's parameter order
        val clientProvider: ClientProvider = scope.get(ClientProvider::class, null, null)
        val analytics: Analytics = scope.get(Analytics::class, null, null)
        val bookmarks: Bookmarks = scope.get(Bookmarks::class, null, null)
        val logger: Logger2 = scope.get(Logger2::class, null, null)
        val coroutineHolder: CoroutineHolder = scope.get(CoroutineHolder::class, null, null)
        // The logger goes before bookmarks here, the reverse of their lookup order. The
        // OkHttpClient must be the one registered under REST_AUTHENTICATED.
        return ConversationRepositoryImpl(
            clientProvider,
            analytics,
            logger,
            bookmarks,
            coroutineHolder,
            scope.get(okhttp3.OkHttpClient::class, org.koin.core.qualifier.named(HttpClientQualifier.REST_AUTHENTICATED), null),
        )
    }
}
