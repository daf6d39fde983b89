/*
 * Lazily builds one authenticated Apollo GraphQL client for HTTP queries and WebSocket
 * subscriptions, caches it, and drops it on invalidate so that the next request rebuilds it
 * against the currently stored chat host. getApolloClient and invalidate share the cached field
 * under one ReentrantLock, so concurrent first calls create only one instance and a caller never
 * gets a client while it is being cleared.
 */
package app.network.di

import app.session.SessionDataLocalDataSource
import network.NetworkUtils
import client.ClientProvider
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.subscription.WebSocketSubscriptionTransport
import okhttp3.OkHttpClient
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class AuthenticatedApolloClientProvider(
    private val graphqlAuthenticatedOkHttpClient: OkHttpClient,
    private val graphqlWebSocketAuthenticatedOkHttpClient: OkHttpClient,
    private val sessionDataLocalDataSource: SessionDataLocalDataSource,
    private val networkUtils: NetworkUtils
) : ClientProvider {
    @Volatile
    private var apolloClient: ApolloClient? = null
    private val lock: ReentrantLock = ReentrantLock()

    override fun getApolloClient(): ApolloClient {
        lock.withLock {
            return apolloClient ?: createClient().also { apolloClient = it }
        }
    }

    override fun invalidate() {
        lock.withLock {
            // Stops the old client's subscription manager before forgetting it, so its WebSocket
            // subscriptions are shut down rather than left running beside the replacement built on
            // the next getApolloClient call.
            apolloClient?.subscriptionManager?.stop()
            apolloClient = null
        }
    }

    /**
     * The stored configuration is read once for the HTTP URL and once for the WebSocket URL, and
     * both reads fall back to the same default host.
     */
    private fun createClient(): ApolloClient {
        // The default host is used when no session data is stored.
        val authenticatedUrl = networkUtils.getHttpUrl(
            sessionDataLocalDataSource.getConfiguration()?.chatHost ?: "messaging.example"
        )
        val authenticatedWSUrl = WebSocketSubscriptionTransport.Factory(
            networkUtils.getWebSocketUrl(
                sessionDataLocalDataSource.getConfiguration()?.chatHost ?: "messaging.example"
            ),
            graphqlWebSocketAuthenticatedOkHttpClient
        )
        return ApolloClient
            .builder()
            .serverUrl(authenticatedUrl)
            .subscriptionTransportFactory(authenticatedWSUrl)
            .okHttpClient(graphqlAuthenticatedOkHttpClient)
            .build()
    }
}
