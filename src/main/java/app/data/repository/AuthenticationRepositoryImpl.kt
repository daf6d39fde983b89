package app.data.repository

import app.cache.ArticleCache
import app.chat.Credentials
import app.conversation.Analytics
import app.concurrency.CoroutineHolder
import app.repository.AuthenticationRepository
import app.user.User
import kotlinx.coroutines.withContext
import mapping.Bookmarks

internal class AuthenticationRepositoryImpl(
    private val apolloClientProvider: ArticleCache,
    private val apolloRequestFactory: Analytics,
    private val apolloObjectsMapper: Bookmarks,
    private val dispatchersProvider: CoroutineHolder
) : AuthenticationRepository {

    /**
     * A getter, so the client is fetched from the provider on every access rather than held from
     * construction.
     */
    private val apolloClient get() = apolloClientProvider.getClient()

    /**
     * Each call runs on the provider's dispatcher, whatever context the caller is in.
     */
    override suspend fun signInCredentials(
        username: String,
        credentials: Credentials
    ): String = withContext(dispatchersProvider.dispatcher) {
        apolloRequestFactory.signInMutation(
            username,
            credentials.userId,
            credentials.userId,
            credentials.password
        )
            .let { mutation -> errorsAwareMutate(apolloClient, mutation) }
            .let { data ->
                apolloObjectsMapper.mapSignIn(data)
            }
    }

    /**
     * Shares mapSignIn with credential sign-in, so both paths produce their String result through
     * the same mapping.
     */
    override suspend fun signInJwtToken(
        instanceId: String,
        authorId: String,
        authType: String,
        authToken: String
    ): String = withContext(dispatchersProvider.dispatcher) {
        apolloRequestFactory.signInJwtMutation(
            instanceId,
            authorId,
            authType,
            authToken
        )
            .let { mutation -> errorsAwareMutate(apolloClient, mutation) }
            .let { data ->
                apolloObjectsMapper.mapSignIn(data)
            }
    }

    /**
     * Unlike the sign-in calls, this maps through mapSignUp and returns a User.
     */
    override suspend fun signUp(
        email: String,
        password: String
    ): User = withContext(dispatchersProvider.dispatcher) {
        apolloRequestFactory
            .signUpMutation(email, password)
            .let { mutation -> errorsAwareMutate(apolloClient, mutation) }
            .let { data ->
                apolloObjectsMapper.mapSignUp(data)
            }
    }
}
