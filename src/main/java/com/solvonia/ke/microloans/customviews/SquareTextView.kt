/*
 * A TextView that makes itself square. Every measure pass registers a pre-draw listener. When
 * width and height differ, the listener sets both layout dimensions to the smaller side, requests
 * layout and cancels that frame, so drawing waits until the view is square. In the layout editor,
 * the view is measured a second time using one spec for both dimensions.
 */
package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

class SquareTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    var viewCache = mutableMapOf<Int, View>()

    private var squareListener: ViewTreeObserver.OnPreDrawListener? = null

    // Shrinks the view to a square before drawing when width and height differ.
    private fun addSquareListener() {
        squareListener?.let { viewTreeObserver.removeOnPreDrawListener(it) }
        val listener = ViewTreeObserver.OnPreDrawListener {
            // Returning false cancels the current draw pass; example: a 120 by 80 view is set to
            // 80 by 80 and skips one frame.
            var result = false
            if (width != height) {
                val sizeToSet = min(width, height)
                // layoutParams are non-null only once the view has a parent, which holds by the
                // time a draw is prepared.
                val parameters = layoutParams
                parameters.width = sizeToSet
                parameters.height = sizeToSet
                requestLayout()
            } else {
                // Already square, so drawing goes ahead.
                result = true
            }

            result
        }
        squareListener = listener
        viewTreeObserver.addOnPreDrawListener(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isInEditMode) {
            if (Math.abs(heightMeasureSpec) < Math.abs(widthMeasureSpec)) {
                super.onMeasure(heightMeasureSpec, heightMeasureSpec)
            } else {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec)
            }
        }
        // Registered on every measure pass, replacing the listener from the previous pass.
        addSquareListener()
    }
}
