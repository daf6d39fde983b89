/*
 * Logs, with its throwable, any error that ends the sign-in and message-fetch chain.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Consumer

internal object FetchMessagesError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("Herochat", "Error when fetchingMessages", error)
    }
}
