/*
 * Logs at debug level when the set-metadata call completes.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Action

internal object SetMetadataComplete : Action {
    override fun run() {
        Log.d("Herochat", "Completed setting metadata")
    }
}
