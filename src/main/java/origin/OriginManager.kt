package origin

import app.storage.PrefStore
import com.zenkafinance.microloans.BuildConfig

/**
 * Where the user came from: the link the app was opened with, kept until a login or a
 * registration has sent it; and whether this is a build for Google's store (its flavor).
 */
class OriginManager(private val prefs: PrefStore) {

    var origin: String?
        get() = prefs.getString(ORIGIN_KEY)
        set(value) = if (value == null) prefs.remove(ORIGIN_KEY) else prefs.putString(value, ORIGIN_KEY)

    fun isGoogleProduct(): Boolean = BuildConfig.FLAVOR.contains("google", ignoreCase = true)

    fun reset() {
        origin = null
    }

    private companion object {
        const val ORIGIN_KEY = "origin_key"
    }
}
