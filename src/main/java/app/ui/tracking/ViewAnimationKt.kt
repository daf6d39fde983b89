package app.ui.tracking

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.annotation.StringRes
import com.zenkafinance.microloans.R

/**
 * Animates a view from zero scale to its natural size with optional duration and start delay.
 *
 * @param durationMillIsOverridden Optional override for the default animation duration
 * @param startDelayOverride Optional override for the default start delay
 */
fun View.scaleUpFromZero(
    durationMillIsOverridden: Long? = null,
    startDelayOverride: Long? = null
) {
    val defaultDuration: Long =
        context.resources.getInteger(R.integer.animation_duration).toLong()
    // The animation starts from the view's message queue, not during this call, so the view keeps
    // its current scale until then.
    post {
        animateScaleUp(this, durationMillIsOverridden, defaultDuration, startDelayOverride)
    }
}

private fun animateScaleUp(view: View, durationMillIsOverridden: Long?, defaultDuration: Long, startDelayOverride: Long?) {
    // Scale is reset to zero first, so every run grows from nothing, even if an earlier run
    // stopped partway.
    view.scaleX = 0f
    view.scaleY = 0f
    // A null delay means no delay at all. The overshoot briefly grows past full size before
    // settling at 1.0.
    view.animate()
        .setDuration(durationMillIsOverridden ?: defaultDuration)
        .setStartDelay(startDelayOverride ?: 0)
        .scaleX(1.0f)
        .setInterpolator(OvershootInterpolator())
        .scaleY(1.0f)
        .start()
}


/**
 * Animates text changes in a [TextView] from one value to another using an integer animator.
 *
 * @param startValue The starting value for the animation.
 * @param endValue The ending value for the animation.
 * @param stringResourceOverride Optional string resource to display the value within a formatted string.
 * @param durationMillis Duration of the animation in milliseconds (default is 400 ms).
 */
fun TextView.setTextWithValueAnimated(
    startValue: Float,
    endValue: Float,
    @StringRes stringResourceOverride: Int? = null,
    durationMillis: Long = 400
) {
    // Both ends are truncated to Int, so 12.9 to 99.6 counts 12 to 99 and never shows fractions.
    val animator = ValueAnimator.ofInt(startValue.toInt(), endValue.toInt())
    animator.duration = durationMillis
    animator.addUpdateListener { animation ->
        updateTextFromAnimator(animator, stringResourceOverride, this, animation)
    }
    animator.start()
}

private fun updateTextFromAnimator(animator: ValueAnimator, stringResourceOverride: Int?, view: TextView, animation: ValueAnimator) {
    // The cast holds because the animator was built with ofInt.
    val value = animator.animatedValue as Int
    val formattedValue = value.formatIntWithGrouping()
    if (stringResourceOverride != null) {
        // The string resource must take one format argument, the grouped number.
        view.text = view.resources.getString(stringResourceOverride, formattedValue)
    } else {
        view.text = formattedValue
    }
}

/**
 * Sets the visibility of the view to either [View.VISIBLE] or [View.GONE] based on [visibility].
 *
 * @param visibility If `true`, sets visibility to [View.VISIBLE]; otherwise, sets it to [View.GONE].
 */
fun View.setVisibleOrGone(visibility: Boolean) {
    // GONE also frees the view's layout space.
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

/**
 * Sets the visibility of the view to either [View.VISIBLE] or [View.INVISIBLE] based on [visibility].
 *
 * @param visibility If `true`, sets visibility to [View.VISIBLE]; otherwise, sets it to [View.INVISIBLE].
 */
fun View.setVisibleOrInvisible(visibility: Boolean) {
    // INVISIBLE hides the view but keeps its layout space.
    this.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
}

/**
 * Animates a view into its position from the left with optional duration and start delay.
 *
 * @param durationMillIsOverridden Optional override for the default animation duration
 * @param startDelayOverride Optional override for the default start delay
 */
fun View.slideFromLeft(
    durationMillIsOverridden: Long? = null,
    startDelayOverride: Long? = null
) {
    val defaultDuration: Long =
        context.resources.getInteger(R.integer.animation_duration).toLong()
    // Deferring to the message queue means width is read when the slide begins, not at call time.
    post {
        animateSlideFromLeft(this, durationMillIsOverridden, defaultDuration, startDelayOverride)
    }
}

private fun animateSlideFromLeft(view: View, durationMillIsOverridden: Long?, defaultDuration: Long, startDelayOverride: Long?) {
    // Starts one full width to the left; with a width of 0 the view does not move.
    view.translationX = -view.width.toFloat()
    view.animate()
        .setDuration(durationMillIsOverridden ?: defaultDuration)
        .setStartDelay(startDelayOverride ?: 0)
        .translationX(0f)
        .start()
}
