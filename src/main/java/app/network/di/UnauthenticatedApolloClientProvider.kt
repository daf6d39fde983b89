/*
 * Lazily builds and caches a single Apollo client that uses the unauthenticated OkHttp client and
 * has no subscription transport. Clearing it on invalidate makes the next getClient pick up the
 * stored chat host again.
 */
package app.network.di

import app.session.SessionDataLocalDataSource
import network.NetworkUtils
import client.ArticleCache
import com.apollographql.apollo.ApolloClient
import okhttp3.OkHttpClient
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class UnauthenticatedApolloClientProvider(
    private val graphqlNotAuthenticatedOkHttpClient: OkHttpClient,
    private val sessionDataLocalDataSource: SessionDataLocalDataSource,
    private val networkUtils: NetworkUtils
) : ArticleCache {
    @Volatile
    private var apolloClient: ApolloClient? = null
    private val lock: ReentrantLock = ReentrantLock()

    override fun getClient(): ApolloClient {
        lock.withLock {
            // The field is copied into a local so that the null check and the returned value refer
            // to the same instance. The lock keeps concurrent first calls from building two
            // clients.
            var client = apolloClient
            if (client == null) {
                // The default host is used when no session data is stored.
                client = ApolloClient
                    .builder()
                    .serverUrl(
                        networkUtils.getHttpUrl(
                            sessionDataLocalDataSource.getConfiguration()?.chatHost
                                ?: "messaging.example"
                        )
                    )
                    .okHttpClient(graphqlNotAuthenticatedOkHttpClient)
                    .build()
                apolloClient = client
            }
            return client!!
        }
    }

    /**
     * No subscription transport is set on this builder, so clearing the field is all invalidate
     * needs to do.
     */
    override fun invalidate() {
        lock.withLock {
            apolloClient = null
        }
    }
}
