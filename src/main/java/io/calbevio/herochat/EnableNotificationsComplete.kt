/*
 * Logs a debug message when the enable-notifications call in HerochatView completes.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Action

internal object EnableNotificationsComplete : Action {
    override fun run() {
        Log.d("Herochat", "Completed enablingNotifications")
    }
}
