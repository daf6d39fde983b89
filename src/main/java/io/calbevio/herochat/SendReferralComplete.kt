/*
 * Logs at debug level when the referral-sending call completes.
 */
package io.calbevio.herochat

import android.util.Log
import io.reactivex.functions.Action

internal object SendReferralComplete : Action {
    override fun run() {
        Log.d("Herochat", "Completed sendReferral")
    }
}
