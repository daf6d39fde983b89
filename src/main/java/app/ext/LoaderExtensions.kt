package app.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Stops the loading indicators (the swipe-refresh spinners) of this activity's screen. */
fun Context.hideLoader() {
    (this as? Activity)?.window?.decorView?.let(::stopRefreshing)
}

private fun stopRefreshing(view: View) {
    if (view is SwipeRefreshLayout) view.isRefreshing = false
    if (view is ViewGroup) (0 until view.childCount).forEach { stopRefreshing(view.getChildAt(it)) }
}
