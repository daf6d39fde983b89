/*
 * Sets this FrameLayout's aspect ratio inside its parent ConstraintLayout from the message's
 * corner style, given as a "width:height" string.
 */
package app.chat2

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import chat.message.CornerStyle

fun FrameLayout.applyMediaRatio(mediaRatio: CornerStyle, containerConstraintLayout: ConstraintLayout) {
    // Apply media ratio
    val ratioString = when (mediaRatio) {
        is CornerStyle.CustomCorners -> {
            // Custom corners use their own width and height, joined with a colon.
            val x = mediaRatio.width
            val y = mediaRatio.height
            "$x:$y"
        }

        is CornerStyle.DefaultCorners -> "1.91:1"
        is CornerStyle.SquareCorners -> "1:1"
    }

    // Clones the current constraints, changes only this view's ratio, then writes them back, so
    // the view's id must be set in that layout.
    ConstraintSet().apply {
        clone(containerConstraintLayout)
        setDimensionRatio(this@applyMediaRatio.id, ratioString)
        applyTo(containerConstraintLayout)
    }
}
