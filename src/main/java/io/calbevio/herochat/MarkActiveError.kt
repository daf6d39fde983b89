/*
 * Logs a mark-active failure, with its throwable, at error level.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Consumer

internal object MarkActiveError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("Herochat", "Error when marking user as active", error)
    }
}
