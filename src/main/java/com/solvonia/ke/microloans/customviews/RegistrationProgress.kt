/*
 * A registration banner with a progress bar, "current / max" step counters and a message that
 * depends on how far the user has got. setup sets the maximum on the bar and the counter.
 * setProgress stores the step, shows the counters only once progress is above 0, and refreshes the
 * bar and message with a delayed transition. setMaxValue only stores the maximum and does not
 * update the bar or the max counter.
 */
package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.endpoints.ViewIds
import com.zenkafinance.microloans.R
import androidx.transition.TransitionManager

class RegistrationProgress(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private var progress = 0
    private var maxValue = 0

    /**
     * Child views by id, filled lazily by findCachedView.
     */
    var viewCache = mutableMapOf<Int, View>()
    init {
        initView()
    }

    private fun initView() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.registration_progress_view, this, true)

        // The background color is applied in code when the view is built.
        setBackgroundColor(ContextCompat.getColor(context, R.color.green_progress_registration))
        val labelText = context.getString(R.string.start_filling_out_the_form)
        findCachedView<TextView>(ViewIds.labelTv)!!.text = labelText
    }

    private fun updateLabels() {
        findCachedView<ProgressBar>(ViewIds.pb)!!.progress = progress
        // Animates the counter and label text changes made after this call.
        TransitionManager.beginDelayedTransition(this)

        // Branches are checked in order, so with maxValue 5: 0 gives the start message, 5 the done
        // message, and 3 or 7 the "so close" message; with maxValue 0, progress 0 still gives the
        // start message.
        val labelText = when (progress) {
            0 -> R.string.start_filling_out_the_form
            maxValue -> R.string.great_job_youre_done
            else -> R.string.nice_you_are_so_close
        }

        findCachedView<TextView>(ViewIds.currentStepTv)!!.text = progress.toString()
        findCachedView<TextView>(ViewIds.labelTv)!!.text = context.getString(labelText)
    }

    fun getMaxValue() = maxValue
    /**
     * Stores the maximum only; the progress bar and maxStepTv keep their old values until setup
     * runs.
     */
    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setProgress(progress: Int) {
        this.progress = progress

        // The counters and divider are hidden at 0 and at negative progress.
        val visibility = if (progress > 0) View.VISIBLE else View.GONE
        findCachedView<TextView>(ViewIds.currentStepTv)!!.visibility = visibility
        findCachedView<TextView>(ViewIds.dividerLabel)!!.visibility = visibility
        findCachedView<TextView>(ViewIds.maxStepTv)!!.visibility = visibility

        updateLabels()
    }

    /**
     * Uses the stored progress, so calling setup after setProgress keeps the current step.
     */
    fun setup(maxValue: Int) {
        this.maxValue = maxValue
        findCachedView<TextView>(ViewIds.maxStepTv)!!.text = maxValue.toString()
        findCachedView<TextView>(ViewIds.currentStepTv)!!.text = progress.toString()

        findCachedView<ProgressBar>(ViewIds.pb)!!.max = maxValue
        findCachedView<ProgressBar>(ViewIds.pb)!!.progress = progress
    }

    // Looks up a child view by id and caches it.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            // Missing ids are not cached.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

}
