/*
 * Logs a referral-sending failure, with its throwable, at error level.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Consumer

internal object SendReferralError : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.e("Herochat", "Error when sending referral", error)
    }
}
