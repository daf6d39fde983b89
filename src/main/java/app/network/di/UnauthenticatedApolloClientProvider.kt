package app.network.di

import app.session.SessionDataLocalDataSource
import network.NetworkUtils
import provider.ArticleCache
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class UnauthenticatedApolloClientProvider(
    private val graphqlNotAuthenticatedOkHttpClient: nh.z_2,
    private val sessionDataLocalDataSource: SessionDataLocalDataSource,
    private val networkUtils: NetworkUtils
) : ArticleCache {
    @Volatile
    private var apolloClient: n2.b_2? = null
    private val lock: ReentrantLock = ReentrantLock()

    /**
     * Builds the client lazily under the lock and caches it. It gets only an HTTP URL and the
     * not-authenticated client passed in.
     */
    override fun getClient(): n2.b_2 {
        lock.withLock {
            var client = apolloClient
            if (client == null) {
                // The default host is used when no session data is stored.
                client = n2.b_2
                    .b()
                    .f(
                        networkUtils.getHttpUrl(
                            sessionDataLocalDataSource.getConfiguration()?.chatHost
                                ?: "messaging.example"
                        )
                    )
                    .e(graphqlNotAuthenticatedOkHttpClient)
                    .b()
                apolloClient = client
            }
            return client
        }
    }

    /**
     * Only drops the reference. The next getClient builds a new client with the chatHost stored at
     * that time.
     */
    override fun clear() {
        lock.withLock {
            apolloClient = null
        }
    }
}
