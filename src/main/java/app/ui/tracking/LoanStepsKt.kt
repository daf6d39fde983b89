package app.ui.tracking

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

/**
 * Marks whether the screen shown belongs to the loans section (true by default), on the hosting
 * activity's intent, where the activity reads it as LOANS_FLAG.
 */
fun Fragment.setLoansFlag(inLoans: Boolean = true) {
    activity?.intent?.putExtra(LOANS_FLAG, inLoans)
}

const val LOANS_FLAG = "loans_flag"

/** The calculation page is back in view: no keyboard is left open from another screen. */
fun Fragment.onScreenResumed() = hideKeyboard(this)

/** The loan request moved to its next page: the keyboard of the amount fields closes. */
fun onLoanStepForward(step: Fragment) = hideKeyboard(step)

/** The loan request moved back a page (or stayed on its first one). */
fun onLoanStepBack(step: Fragment) = hideKeyboard(step)

private fun hideKeyboard(fragment: Fragment) {
    val view = fragment.view ?: return
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
