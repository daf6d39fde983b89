/*
 * Contract for key-value storage of booleans, strings, Joda dates and arbitrary objects. Each
 * writer takes the value first and the key second.
 */
package app.storage

import org.joda.time.DateTime

interface PrefStore {

    fun getDate(key: String): DateTime?

    fun remove(key: String)

    fun getBoolean(key: String): Boolean

    fun putBoolean(value: Boolean, key: String)

    fun putObject(obj: Any, key: String)

    fun <T> getObject(classOfT: Class<T>, key: String): T

    fun getString(key: String): String?

    fun putString(value: String, key: String)
}
