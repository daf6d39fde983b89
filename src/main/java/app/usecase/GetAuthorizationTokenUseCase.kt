/*
 * Supplies an authorization token and caches it in the config source, so later calls skip network
 * work. On a cache miss, getToken either exchanges a configured JWT for a token or signs in with
 * stored or newly fetched credentials. Any failure is logged and null is returned.
 */
package app.usecase

import app.chat.AuthState
import app.chat.Credentials
import com.apollographql.apollo.exception.ApolloHttpException
import errors.NotInitializedException
import kotlinx.coroutines.runBlocking
import repository.AuthenticationRepository
import repository.ConfigSource
import repository.Session
import priledex.AppLogger

internal class GetAuthorizationTokenUseCase(
    private val authenticationRepository: AuthenticationRepository,
    private val sessionDataRepository: ConfigSource,
    private val credentialsRepository: Session
) {

    /**
     * Uses credentials saved under the key if there are any. Otherwise it fetches new ones with
     * the input, saves them and then signs in, so later calls can reuse them. getToken passes the
     * instance ID as key and the device ID as input.
     */
    private suspend fun resolveCredentials(key: String, input: String): String {
        val credentials = credentialsRepository.getCredentials(key)

        return if (credentials != null) {
            signInWithCredentials(key, credentials)
        } else {
            val fetchedCredentials = authenticationRepository.fetchCredentials(key, input)
            credentialsRepository.saveCredentials(key, fetchedCredentials)
            signInWithCredentials(key, fetchedCredentials)
        }
    }

    fun getToken(): String? {
        var currentToken = sessionDataRepository.getAuthToken()

        if (currentToken == null) {
            // The token is read again inside the lock, so callers that waited on it reuse the
            // token the first caller stored instead of fetching another.
            synchronized(this) {
                try {
                    currentToken = sessionDataRepository.getAuthToken()
                    if (currentToken == null) {
                        val instanceId = sessionDataRepository.getConfiguration()?.instanceId
                            ?: throw NotInitializedException()
                        val initialToken =
                            sessionDataRepository.getConfiguration()?.authenticationType
                                ?: throw NotInitializedException()
                        val deviceId = sessionDataRepository.getDeviceId()
                            ?: throw NotInitializedException()
                        val sessionId = sessionDataRepository.getSessionId()
                            ?: throw NotInitializedException()
                        // runBlocking bridges to the suspend calls, so the calling thread and the
                        // lock stay held until a token arrives. JwtToken exchanges its token, and
                        // Unauthenticated signs in with credentials.
                        currentToken = runBlocking {
                            when (initialToken) {
                                is AuthState.JwtToken -> authenticationRepository.fetchToken(
                                    instanceId, deviceId, sessionId, initialToken.token
                                )

                                is AuthState.Unauthenticated -> resolveCredentials(
                                    instanceId, deviceId
                                )
                            }
                        }
                        // Storing the token lets the unlocked check at the top return it on later
                        // calls.
                        sessionDataRepository.setAuthToken(currentToken!!)
                    }
                } catch (error: Throwable) {
                    // Every failure ends here, including missing configuration, HTTP errors and
                    // sign-in rejection; it is logged and then null is returned.
                    logAuthError(error)
                    currentToken = null
                }
            }
        }
        return currentToken
    }

    private fun logAuthError(error: Throwable) {
        // HTTP errors report their status code, for example "HTTP 401 - Make sure..."; everything
        // else gets a generic message, and the throwable itself is logged after it.
        val unifiedMessage = when (error) {
            is ApolloHttpException -> "HTTP ${error.code()} - Make sure that your configuration is correct"
            else -> "Unexpected Error. Make sure that your configuration is correct"
        }
        AppLogger.error(unifiedMessage)
        AppLogger.error(error)
    }

    suspend fun signInWithCredentials(key: String, credentials: Credentials): String {
        return try {
            authenticationRepository.signIn(key, credentials)
        } catch (error: Throwable) {
            // Stored credentials were rejected, so they are dropped
            if (error is ApolloHttpException && error.code() == 401) {
                credentialsRepository.removeCredentials(key)
            }
            // The error is rethrown in every case, so getToken still sees the failure after
            // credentials are removed.
            throw error
        }
    }
}
