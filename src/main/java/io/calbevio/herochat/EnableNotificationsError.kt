/*
 * Logs an enable-notifications failure, with its throwable, at error level under the Herochat tag.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Consumer

internal object EnableNotificationsError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("Herochat", "Error when enablingNotifications", error)
    }
}
