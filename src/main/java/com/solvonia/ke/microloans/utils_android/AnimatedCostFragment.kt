/*
 * Animates the total loan cost shown in the totalLoanCost TextView from the last total reached to
 * a new one over 500 ms. Subclasses call setAnimationUpdateForTextView with each new DTO. The
 * animator and its start value are kept between calls, and the animator is cancelled when the view
 * is torn down.
 */
package com.solvonia.ke.microloans.utils_android

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.zenkafinance.microloans.R
import app.loan.model.LoanDetailsDto
import app.ui.tracking.formatWithDecimals

abstract class AnimatedCostFragment : BasePermissionFragment() {
  private var valueAnimator: ValueAnimator? = null
  private var startValue: Float = 0f

  override fun onDestroyView() {
    valueAnimator?.cancel()
    super.onDestroyView()
  }

  protected fun setAnimationUpdateForTextView(dto: LoanDetailsDto) {
    // Returns without animating when the view is gone or has no totalLoanCost TextView.
    val view = view?.findViewById<TextView>(R.id.totalLoanCost) ?: return
    // Cancelling the running animator first stops two animators from writing to the same TextView.
    valueAnimator?.cancel()
    // animate from the last shown total to the new one
    valueAnimator = ValueAnimator.ofFloat(startValue, dto.total.toFloat()).setDuration(500)
    valueAnimator?.addUpdateListener { animation ->
      val floatRate =
        animation.animatedValue as Float
      view.text = resources.getString(
        R.string.cost_placeholder_with_currency, floatRate.toDouble().formatWithDecimals()
      )
    }
    valueAnimator?.addListener(object : Animator.AnimatorListener {
      override fun onAnimationEnd(animation: Animator) {
        // startValue moves only when a run finishes. If a run from 100 to 200 is cancelled at 150,
        // the next run starts again from 100.
        startValue = dto.total.toFloat()
      }

      override fun onAnimationCancel(animation: Animator) {

      }

      override fun onAnimationRepeat(animation: Animator) {

      }

      override fun onAnimationStart(animation: Animator) {

      }
    })
    valueAnimator?.interpolator = AccelerateDecelerateInterpolator()
    valueAnimator?.start()

  }
}
