/*
 * Every call is keyed by instance id, so each chat instance keeps its own anonymous id and its own
 * credentials.
 */
package repository

import app.chat.Credentials

/**
 * Stored sign-in details per chat instance.
 */
interface Session {
    fun getAnonymousId(instanceId: String): String?

    fun saveAnonymousId(instanceId: String, anonymousId: String)

    fun getCredentials(instanceId: String): Credentials?

    fun saveCredentials(instanceId: String, credentials: Credentials)

    fun removeCredentials(instanceId: String)
}
