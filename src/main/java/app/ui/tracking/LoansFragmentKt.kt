/*
 * Extension helpers let a fragment drive its host loans activity: the progress indicator, the
 * bottom sheet and keyboard hiding. Each helper checks the host activity's type first and does
 * nothing if the host is absent or of another type. The one-line functions below are aliases that
 * delegate to these helpers.
 */
package app.ui.tracking

import androidx.fragment.app.Fragment
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.ke.microloans.loans.LoansActivity

fun Fragment.showLoansProgress(show: Boolean = true) {
    (this@showLoansProgress.activity as? LoansActivity)?.showProgress(show)
}

fun Fragment.hideLoansProgress() {
    (this@hideLoansProgress.activity as? LoansActivity)?.hideProgress()
}

fun Fragment.setupKeyboardHiding() {
    if (activity is BaseActivity) {
        // Skipped while the fragment has no view, so call it once the view exists.
        view?.let { (activity as BaseActivity).setupKeyboardHidingOutsideEditTexts(it) }
    }
}

fun Fragment.hideLoansBottomSheet() {
    (this@hideLoansBottomSheet.activity as? LoansActivity)?.hideBottomSheet()
}

fun Fragment.showLoansBottomSheet() {
    (this@showLoansBottomSheet.activity as? LoansActivity)?.showBottomSheet()
}

// The names the loans screens call these by.

fun Fragment.setLoansFlag(show: Boolean = true) = if (show) showLoansBottomSheet() else hideLoansBottomSheet()

fun Fragment.resetLoansFlag() = hideLoansProgress()

fun Fragment.callLoansC0() = showLoansBottomSheet()

fun Fragment.showLoading() = showLoansProgress()

fun Fragment.hideLoading() = hideLoansProgress()

/**
 * Resuming shows the bottom sheet; stepping forward hides it.
 */
fun Fragment.onScreenResumed() = showLoansBottomSheet()

fun Fragment.setupFragmentKeyboardHiding() = setupKeyboardHiding()

fun onLoanStepForward(fragment: Fragment) = fragment.hideLoansBottomSheet()

fun onLoanStepBack(fragment: Fragment) = fragment.showLoansBottomSheet()
