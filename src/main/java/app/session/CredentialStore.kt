/*
 * Stores user ids, passwords and anonymous ids per instance in private shared preferences, keyed
 * by a fixed prefix plus the instance id. Every read and write runs under one ReentrantLock, and
 * the preferences file is opened lazily on first access. The credential user id and the anonymous
 * id use the same key, so saving either one overwrites the other for that instance.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import app.chat.Credentials
import repository.Session
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class CredentialStore(context: Context) : Session {

    private val lock = ReentrantLock()
    private val sharedPreferences by lazy { context.getSharedPreferences("w8312976b4297t_ui2bdgds_12yeb127td", Context.MODE_PRIVATE) }

    override fun getCredentials(instanceId: String): Credentials? {
        return lock.withLock {
            val userIdKey = primaryKey(instanceId)
            val passwordKey = secondaryKey(instanceId)
            // withLock is inline, so this return exits the whole function while the lock is still
            // released. If either value is missing, for example a user id with no password, the
            // result is null.
            val userId = preferences.getString(userIdKey, null) ?: return null
            val password = preferences.getString(passwordKey, null) ?: return null
            return Credentials(userId, password)
        }
    }

    override fun saveCredentials(instanceId: String, credentials: Credentials) {
        return lock.withLock {
            val userIdKey = primaryKey(instanceId)
            val passwordKey = secondaryKey(instanceId)
            preferences.edit()
                .putString(userIdKey, credentials.userId)
                .putString(passwordKey, credentials.password)
                .apply()
        }
    }

    override fun removeCredentials(instanceId: String) {
        return lock.withLock {
            val userIdKey = primaryKey(instanceId)
            val passwordKey = secondaryKey(instanceId)
            preferences
                .edit()
                .putString(userIdKey, null)
                .putString(passwordKey, null)
                .apply()
        }
    }

    override fun getAnonymousId(instanceId: String): String? {
        return lock.withLock {
            val key = primaryKey(instanceId)
            preferences.getString(key, null)
        }
    }

    override fun saveAnonymousId(instanceId: String, userId: String) {
        lock.withLock {
            val key = primaryKey(instanceId)
            preferences.edit()
                .putString(key, userId)
                .apply()
        }
    }

    val preferences: SharedPreferences
        get() {
            return sharedPreferences
        }

    companion object {

        private fun primaryKey(instanceId: String) = "97sadf623_rjh_2hg2iyt34_$instanceId"

        private fun secondaryKey(instanceId: String) = "723hboy_14bo2u3yb4u_13s_$instanceId"

    }
}
