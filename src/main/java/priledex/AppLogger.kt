/*
 * Sends every line through android.util.Log under the single tag below, at debug, info, warning or
 * error level. Callers choose an overload by level and by whether the throwable's stack trace
 * should go with the text.
 */
package priledex

import android.util.Log

/**
 * The SDK's log, under one tag.
 */
internal object AppLogger {
    private const val TAG = "Priledex"

    fun info(message: String) {
        Log.i(TAG, message)
    }

    fun warning(message: String) {
        Log.w(TAG, message)
    }

    /**
     * Logs the message with the throwable's own message only; [logThrowable] logs the stack trace.
     */
    fun error(message: String, throwable: Throwable) {
        Log.e(TAG, "$message: ${throwable.message}")
    }

    fun logThrowable(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    /**
     * Makes the same call as logError below. Both log at error level with the throwable's own
     * message as the text and its stack trace attached.
     */
    fun error(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }

    /**
     * Logs the throwable and its stack trace at debug level instead of error.
     */
    fun d(throwable: Throwable) {
        Log.d(TAG, throwable.message, throwable)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Makes the same debug-level call as debug above.
     */
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
