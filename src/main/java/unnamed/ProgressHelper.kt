package unnamed

import android.view.ViewGroup
import app.ext.hideKeyboard

/** Keyboard helper of the repay screen. */
object ProgressHelper {
    fun hideKeyboard(view: ViewGroup) = view.context.hideKeyboard(view)
}
