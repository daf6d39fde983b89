/*
 * Implements PrefStore over one SharedPreferences file and stores objects as Gson JSON strings.
 * Every write commits with apply(), which updates memory at once and saves to disk in the
 * background.
 */
package app.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import org.joda.time.DateTime

class SharedPrefsStore(
    private val prefs: SharedPreferences,
    private val gson: Gson
) : PrefStore {

    override fun getDate(key: String): DateTime? {
        try {
            // A missing key reads as the default and returns null, as does a stored value equal to
            // that default. A string that DateTime cannot parse throws IllegalArgumentException,
            // which is caught below, so it also yields null.
            val date = prefs.getString(key, "")
            if (date == "") return null

            return DateTime(date)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return null
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    override fun getBoolean(key: String): Boolean {
        return prefs.getBoolean(key, false)
    }

    override fun putBoolean(value: Boolean, key: String) {
        prefs.edit().putBoolean(key, value).apply()
    }

    override fun putObject(obj: Any, key: String) {
        val json = gson.toJson(obj)
        prefs.edit().putString(key, json).apply()
    }

    override fun <T> getObject(classOfT: Class<T>, key: String): T = gson.fromJson(getString(key), classOfT)

    override fun getString(key: String) = prefs.getString(key, null)

    override fun putString(value: String, key: String) {
        prefs.edit().putString(key, value).apply()
    }
}
