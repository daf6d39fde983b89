/*
 * Logs at debug level when the mark-inactive call completes.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Action

internal object MarkInactiveComplete : Action {
    override fun run() {
        Log.d("Herochat", "Marked user as inactive")
    }
}
