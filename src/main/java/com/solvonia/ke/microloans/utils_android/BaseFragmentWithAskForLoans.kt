/*
 * Animates the totalLoanCost text from the last target cost to a new one, formatting each
 * intermediate float into the currency string. Only one ValueAnimator is kept at a time, and
 * startValue records where the next run begins. onDestroyView cancels any running animation.
 */
package com.solvonia.ke.microloans.utils_android

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.solvonia.core.utils_android.animation.SimpleAnimatorListener
import com.solvonia.ke.microloans.dto.android.LoanDetailsDto
import com.solvonia.ke.microloans.utils.format.formatAmount
import com.zenkafinance.microloans.R

abstract class BaseFragmentWithAskForLoans : BaseFragment() {

    private var valueAnimator: ValueAnimator? = null

    /**
     * Starts at 0, so the first animation counts up from zero; it is only updated when an
     * animation ends.
     */
    private var startValue: Float = 0.0f

    override fun onDestroyView() {
        // Cancelled before super so the update listener stops writing to the text view.
        valueAnimator?.cancel()
        super.onDestroyView()

    }

    fun setAnimationUpdateForTextView(dto : LoanDetailsDto) {
        // Nothing happens when the view or the text view is missing.
        view?.let { safeView ->
            safeView.findViewById<TextView>(R.id.totalLoanCost)?.let { textView ->
                valueAnimator?.cancel()
                valueAnimator = ValueAnimator.ofFloat(startValue, dto.totalLoanCost.toFloat())
                    .setDuration(500)

                valueAnimator?.addUpdateListener { valueAnim ->
                    val valone = valueAnim.animatedValue as Float
                    textView.text = resources.getString(
                        R.string.cost_placeholder_with_currency,
                        valone.formatAmount()
                    )
                }
                valueAnimator?.addListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        startValue = dto.totalLoanCost.toFloat()
                    }
                })
                valueAnimator?.interpolator = AccelerateDecelerateInterpolator()
                valueAnimator?.start()
            }
        }

    }

}
