/*
 * Keeps the auth token and the Configuration in memory only. Both are null until set and are lost
 * with the instance. Every access goes through one lock, and both fields are also volatile.
 * clearAuthToken resets only the token and leaves the configuration in place.
 */
package app.session

import app.chat.Configuration
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class SessionTokenHolder : SessionDataLocalDataSource {

    private val lock = ReentrantLock()

    @Volatile
    private var authToken: String? = null

    @Volatile
    private var configuration: Configuration? = null

    override fun setAuthToken(authToken: String) {
        lock.withLock {
            this.authToken = authToken
        }
    }

    override fun clearAuthToken() {
        lock.withLock {
            authToken = null
        }
    }

    override fun getAuthToken(): String? {
        return lock.withLock { authToken }
    }

    override fun setConfiguration(configuration: Configuration) {
        lock.withLock {
            this.configuration = configuration
        }
    }

    override fun getConfiguration(): Configuration? {
        return lock.withLock { configuration }
    }

}
