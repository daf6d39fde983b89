/*
 * Logs at debug level when the send-message chain completes.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Action

internal object SendMessageComplete : Action {
    override fun run() {
        Log.d("Herochat", "Message has been send")
    }
}
