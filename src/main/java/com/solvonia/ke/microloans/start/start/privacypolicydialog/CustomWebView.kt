/*
 * A WebView that hands each scroll change to a callback the caller can replace, exposes the total
 * content height, and can stop a running fling by sending a synthetic touch at the top-left
 * corner.
 */
package com.solvonia.ke.microloans.start.start.privacypolicydialog

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class CustomWebView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {
    /**
     * Does nothing until a caller assigns it. It runs after the superclass has updated its scroll
     * state.
     */
    var onScrollChanged: () -> Unit = {}

    private fun forceTouchEvent(action: Int) {
        val event = MotionEvent.obtain(
            SystemClock.uptimeMillis(),
            SystemClock.uptimeMillis(),
            action,
            0F, 0F,
            0
        )
        dispatchTouchEvent(event)
        // Returns the event to the pool, so it must not be used afterwards.
        event.recycle()
    }

    fun getVerticalScrollHeight(): Int {
        return computeVerticalScrollRange()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        onScrollChanged.invoke()
    }

    // A synthetic tap (down + up) halts any running fling.
    fun stopScroll() {
        forceTouchEvent(MotionEvent.ACTION_DOWN)
        forceTouchEvent(MotionEvent.ACTION_UP)
    }
}
