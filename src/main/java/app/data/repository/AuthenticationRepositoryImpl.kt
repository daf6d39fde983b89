/*
 * Runs authentication requests off the caller's thread. Each suspend method switches to the io
 * dispatcher from CoroutineHolder, gets a mutation from the Analytics factory, passes it with the
 * current client to errorsAwareMutate, and hands the returned data to the Bookmarks mapper. No
 * state is kept between calls. Sign-in and token fetch map to a String, while sign-up maps to
 * Credentials.
 */
package app.data.repository

import client.ArticleCache
import app.chat.Credentials
import app.conversation.Analytics
import app.concurrency.CoroutineHolder
import repository.AuthenticationRepository
import kotlinx.coroutines.withContext
import mapping.Bookmarks

internal class AuthenticationRepositoryImpl(
    private val apolloClientProvider: ArticleCache,
    private val apolloRequestFactory: Analytics,
    private val apolloObjectsMapper: Bookmarks,
    private val dispatchersProvider: CoroutineHolder
) : AuthenticationRepository {

    /**
     * This is a getter, not a stored value: every access calls getClient() again, so each request
     * uses whatever client the provider returns at that moment.
     */
    private val apolloClient get() = apolloClientProvider.getClient()

    override suspend fun signIn(
        username: String,
        credentials: Credentials
    ): String = withContext(dispatchersProvider.io) {
        // withContext returns the block's last expression, so the mapped token becomes the result
        // of signIn, and any exception from the mutation or the mapping propagates to the caller.
        apolloRequestFactory.signInWithCredentials(
            username,
            credentials.userId,
            credentials.userId,
            credentials.password
        )
            .let { mutation -> errorsAwareMutate(apolloClient, mutation) }
            .let { data ->
                apolloObjectsMapper.mapToken(data)
            }
    }

    /**
     * Shares mapToken with credential sign-in, so both paths produce their String result through
     * the same mapping.
     */
    override suspend fun fetchToken(
        instanceId: String,
        authorId: String,
        authType: String,
        authToken: String
    ): String = withContext(dispatchersProvider.io) {
        apolloRequestFactory.signInWithJwt(
            instanceId,
            authorId,
            authType,
            authToken
        )
            .let { mutation -> errorsAwareMutate(apolloClient, mutation) }
            .let { data ->
                apolloObjectsMapper.mapToken(data)
            }
    }

    /**
     * Unlike the sign-in calls, this maps through mapUser and returns the Credentials.
     */
    override suspend fun fetchCredentials(
        email: String,
        password: String
    ): Credentials = withContext(dispatchersProvider.io) {
        // This is the only method here that builds a sign-up mutation, from just the email and
        // password.
        apolloRequestFactory
            .signUpMutation(email, password)
            .let { mutation -> errorsAwareMutate(apolloClient, mutation) }
            .let { data ->
                apolloObjectsMapper.mapUser(data)
            }
    }
}
