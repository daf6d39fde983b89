/*
 * Describes an error dialog: its title and reason strings, an override message, and an action to
 * run once it is dismissed.
 */
package app.errors

import android.content.Context
import androidx.annotation.StringRes

data class ErrorWrapper(
    @StringRes val title: Int,
    @StringRes val reason: Int,
    val doWhatNeedsToBeDone : (Context) -> Unit = {}) {
    var message = ""

}
