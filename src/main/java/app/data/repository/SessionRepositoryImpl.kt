/*
 * Serves session ids, the auth token and the configuration from a local data source. Each id
 * getter reads the stored configuration again on every call and branches on its auth type. A JWT
 * token supplies the user and conversation ids directly. An unauthenticated configuration falls
 * back to an anonymous id that is created once per instance id and reused after that. With no
 * stored configuration, every id getter returns null.
 */
package app.data.repository

import identity.Storage
import app.chat.AuthState
import app.chat.Configuration
import app.session.SessionDataLocalDataSource
import repository.ConfigSource
import repository.Session

class SessionRepositoryImpl(
    private val sessionDataLocalDataSource: SessionDataLocalDataSource,
    private val credentialsRepository: Session,
    private val userIdGenerator: Storage,
    // Signs in (or up) before an anonymous id is read: rejected credentials are dropped with their id.
    private val signIn: () -> Unit = {},
) : ConfigSource {

    override fun getSessionId(): String? = sessionKey

    override fun getConversationId(): String? = sessionKey

    override val userId: String?
        get() = getOrCreateUserId()

    // Backs both getSessionId and getConversationId, so these two always match. When
    // unauthenticated, the value is the anonymous user id itself.
    val sessionKey: String?
        get() {
            val configuration = sessionDataLocalDataSource.getConfiguration() ?: return null

            return when (val authenticationType = configuration.authenticationType) {
                AuthState.Unauthenticated -> {
                    signIn()
                    getOrCreateUserId()
                }

                is AuthState.JwtToken -> {
                    authenticationType.conversationId
                }
            }
        }

    // Device id and userId are the same value.
    override fun getDeviceId(): String? = getOrCreateUserId()

    fun getOrCreateUserId(): String? {
        val configuration = sessionDataLocalDataSource.getConfiguration() ?: return null

        return when (val authenticationType = configuration.authenticationType) {
            // Unauthenticated users get a generated id, stored per instance
            // One caller at a time, so two callers at once don't each make an id.
            AuthState.Unauthenticated -> synchronized(credentialsRepository) {
                var anonymousId =
                    credentialsRepository.getAnonymousId(configuration.instanceId)
                // Only the first call for an instance id generates and saves an id; later calls
                // return the saved one.
                if (anonymousId == null) {
                    anonymousId = userIdGenerator.generateUserId()
                    credentialsRepository.saveAnonymousId(
                        configuration.instanceId,
                        anonymousId,
                    )
                }
                anonymousId
            }

            is AuthState.JwtToken -> {
                authenticationType.userId
            }
        }
    }

    // Only the auth token is cleared here; anonymous ids in credentialsRepository are left
    // untouched.
    override fun clear() {
        sessionDataLocalDataSource.clearAuthToken()
    }

    override fun setAuthToken(authToken: String) {
        sessionDataLocalDataSource.setAuthToken(authToken)
    }

    override fun getAuthToken(): String? {
        return sessionDataLocalDataSource.getAuthToken()
    }

    override fun saveConfiguration(configuration: Configuration) {
        sessionDataLocalDataSource.setConfiguration(configuration)
    }

    override fun getConfiguration(): Configuration? {
        return sessionDataLocalDataSource.getConfiguration()
    }
}
