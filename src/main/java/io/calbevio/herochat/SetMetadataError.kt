/*
 * Logs a set-metadata failure, with its throwable, at error level.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Consumer

internal object SetMetadataError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("Herochat", "Error when setting metadata", error)
    }
}
