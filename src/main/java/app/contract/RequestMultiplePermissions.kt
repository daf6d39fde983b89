/*
 * Asks for several runtime permissions at once and reports a grant flag for each one.
 * getSynchronousResult answers without any activity when nothing is asked or everything is already
 * granted. Otherwise it returns null, and the caller launches the intent from buildRequestIntent.
 * parseResult then turns the returned intent into a name-to-granted map.
 */
package app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * An [ResultContract] that handles multiple permission requests
 */
class RequestMultiplePermissions : ResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return buildRequestIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        return when {
            input.isEmpty() -> SynchronousResult(emptyMap<String, Boolean>())
            // A single ungranted permission fails the check: with CAMERA granted and RECORD_AUDIO
            // not, the result is null and the request must be launched.
            input.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            } -> {
                SynchronousResult(input.associateWith { true })
            }
            else -> null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled request or missing extras yields an empty map, not a map of denials.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) return emptyMap()

        val result = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip stops at the shorter array, so 3 names with 2 results give 2 entries; a repeated
        // name keeps its last flag.
        return permissions.toList().zip(result).toMap()
    }

    companion object Companion {
        private const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        private const val EXTRA_PERMISSIONS =
            "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"

        /**
         * Build the intent that requests the given permissions
         */
        fun buildRequestIntent(input: Array<String>): Intent {
            return Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input)
        }
    }
}
