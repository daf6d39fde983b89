/*
 * Logs at debug level when the mark-active call completes.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Action

internal object MarkActiveComplete : Action {
    override fun run() {
        Log.d("Herochat", "Makred user as active")
    }
}
