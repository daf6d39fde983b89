package client

import com.apollographql.apollo.ApolloClient

/**
 * The Apollo client for signed-in calls.
 */
interface ClientProvider {
    fun getApolloClient(): ApolloClient

    fun invalidate()
}
