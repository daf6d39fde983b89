package app.ext

import android.view.View

/**
 * Shows or hides view from the [booleanVisibilityCheck] value
 */
fun View.setVisible(booleanVisibilityCheck: Boolean) {
    visibility = if (booleanVisibilityCheck) {
        View.VISIBLE
    } else {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        View.GONE
    }
}
