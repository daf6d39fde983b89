@file:JvmName("ViewAnimations")

package com.solvonia.ke.microloans.extensions.view

import android.view.View
import com.zenkafinance.microloans.R

/** Fades the view in, after an optional start delay (the support menu staggers its rows). */
fun View.animateIn(durationMillIsOverridden: Long? = null, startDelayOverride: Long? = null) {
    alpha = 0f
    animate()
        .setDuration(durationMillIsOverridden ?: context.resources.getInteger(R.integer.animation_duration).toLong())
        .setStartDelay(startDelayOverride ?: 0)
        .alpha(1f)
        .start()
}
