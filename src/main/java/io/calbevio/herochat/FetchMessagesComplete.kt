/*
 * Logs at debug level once the sign-in and message-fetch chain completes.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Action

internal object FetchMessagesComplete : Action {
    override fun run() {
        Log.d("Herochat", "Completed fetchingMessages")
    }
}
