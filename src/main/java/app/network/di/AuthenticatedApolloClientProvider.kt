package app.network.di

import app.session.SessionDataLocalDataSource
import network.NetworkUtils
import provider.ClientProvider
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AuthenticatedApolloClientProvider(
    private val graphqlAuthenticatedOkHttpClient: nh.z_2,
    private val graphqlWebSocketAuthenticatedOkHttpClient: nh.z_2,
    private val sessionDataLocalDataSource: SessionDataLocalDataSource,
    private val networkUtils: NetworkUtils
) : ClientProvider {
    @Volatile
    private var apolloClient: n2.b_2? = null
    private val lock: ReentrantLock = ReentrantLock()

    /**
     * Builds one client on first use and reuses it until clear. The lock stops two threads from
     * each building their own client.
     */
    override fun getClient(): n2.b_2 {
        lock.withLock {
            return apolloClient ?: createClient().also { apolloClient = it }
        }
    }

    /**
     * Calls stop on whatever c() returns, then drops the cached client. The next getClient builds
     * a new one.
     */
    override fun clear() {
        lock.withLock {
            apolloClient?.c()?.stop()
            apolloClient = null
        }
    }

    /**
     * chatHost is read only when the client is built, so a changed host takes effect only after
     * clear.
     */
    private fun createClient(): n2.b_2 {
        // The default host is used when no session data is stored.
        val authenticatedUrl = networkUtils.getHttpUrl(
            sessionDataLocalDataSource.getConfiguration()?.chatHost ?: "messaging.example"
        )
        val authenticatedWSUrl = j3.j.a(
            networkUtils.getWebSocketUrl(
                sessionDataLocalDataSource.getConfiguration()?.chatHost ?: "messaging.example"
            ),
            graphqlWebSocketAuthenticatedOkHttpClient
        )
        return n2.b_2
            .b()
            .f(authenticatedUrl)
            .g(authenticatedWSUrl)
            .e(graphqlAuthenticatedOkHttpClient)
            .b()
    }
}
