package app.ext

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Method that will try to close keyboard for supplied View
 */
fun Context.hideKeyboard(view: View) {
    val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideFragmentKeyboard() {
    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.apply {
        activity?.hideKeyboard(this)
    }
}
