package com.solvonia.ke.microloans.loans.faq

import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

// Moves the root MotionLayout just past its start state.
class MotionProgressRunnable(private val view: View) : Runnable {
    /**
     * Throws ClassCastException if the given view is not a MotionLayout.
     */
    override fun run() {
        (view as MotionLayout).progress = 0.01F
    }
}
