/*
 * Routes Koin's log messages to Android Logcat under the "[Koin]" tag and drops messages below the
 * configured level.
 */
package app.logging3

import android.util.Log
import org.koin.core.logger.Level as LogLevel
import org.koin.core.logger.Logger as Logger2

internal class KoinLogger(level: LogLevel): Logger2(level) {

    private fun logToAndroid(msg: String, level: LogLevel) {
        when (level) {
            LogLevel.DEBUG -> Log.d("[Koin]", msg)
            LogLevel.ERROR -> Log.e("[Koin]", msg)
            LogLevel.INFO -> Log.i("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }

    override fun display(level: LogLevel, msg: String) {
        // Level is ordered, so a logger built with INFO passes INFO and ERROR messages but drops
        // DEBUG.
        if (this.level <= level) {
            logToAndroid(msg, level)
        }
    }
}
