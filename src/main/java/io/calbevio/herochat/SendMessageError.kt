/*
 * Logs a failed send, including errors thrown while handing the message to the adapter.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Consumer

internal object SendMessageError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("Herochat", "Failed when sending message", error)
    }
}
