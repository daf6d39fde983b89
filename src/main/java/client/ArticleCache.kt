package client

import com.apollographql.apollo.ApolloClient

/**
 * The Apollo client for calls made before sign-in.
 */
interface ArticleCache {
    fun getClient(): ApolloClient

    fun invalidate()
}
