/*
 * Writes messages to logcat at debug level with a prefixed tag, so the tag "Auth" becomes
 * "MICROLOANS_Auth".
 */
package app.log

import android.util.Log

class LogcatLogger : Logger2 {
    private val tagPrefix = "MICROLOANS_"

    override fun log(tag: String, msg: String) {
        Log.d("$tagPrefix$tag", msg)
    }
}
