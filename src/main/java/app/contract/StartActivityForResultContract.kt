package app.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * An [ResultContract] that takes an [Intent] as input and
 * produces an [ActivityResult] as output.
 *
 * This is the most generic result contract because it doesn't do any type-specific parsing.
 */
class StartActivityForResultContract : ResultContract<Intent, ActivityResult>() {

    /**
     * Nothing is parsed. The result code and a possibly null intent are passed through as they
     * are.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }

    /**
     * Launches the caller's intent unchanged.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    companion object Companion
}
