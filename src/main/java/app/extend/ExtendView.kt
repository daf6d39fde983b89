/*
 * A RelativeLayout card shows one loan extension option (term, new due date, price and APR) and
 * animates between selected and unselected looks. setupViews inflates the layout and builds the
 * two text-color animators once. updateSelection toggles the selection on inside touches, runs the
 * matching text animator plus a freshly built background tint animator, and swaps the checkmark
 * and select label. setExtend fills the texts from an ExtensionsDto, and every child lookup goes
 * through findCachedView, which memoizes findViewById results by id.
 */
package app.extend

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.endpoints.ViewIds
import app.loan.model.ExtensionsDto
import app.ui.tracking.formatWithDecimals
import app.utils.getMediumDateFormat
import com.zenkafinance.microloans.R

class ExtendView(context: Context): RelativeLayout(context) {

    /**
     * Built once in setupViews and reused, and their durations are reassigned on every
     * updateSelection call.
     */
    private var selectAnimator: ValueAnimator? = null
    private var deselectAnimator: ValueAnimator? = null
    /**
     * True means the last inside call selected this card, and updateSelection flips it on each
     * inside call.
     */
    var insideCurrent = false
    var animation: Animator? = null
    /**
     * Tracks whether the selected look is showing, so the deselect branch runs only after a
     * selection.
     */
    var viewSelected = false

    private val viewCache = mutableMapOf<Int, View>()



    //animation duration


    val duration = 600L




    /**
     * Index 0 is the unselected text color and index 1 the selected one: select animates 0 to 1,
     * and deselect animates 1 to 0.
     */
    private val colors by lazy {
        arrayOf(
            ContextCompat.getColor(context, R.color.dark),
            ContextCompat.getColor(context, R.color.white_100)
        )
    }

    private val drawables by lazy {
        if (SDK_INT >= LOLLIPOP)
         arrayOf(
        ContextCompat.getDrawable(context, R.drawable.extend_ripple),
        ContextCompat.getDrawable(context, R.drawable.extend_ripple_back)
    )else arrayOf(
            ContextCompat.getDrawable(context, R.drawable.extend_background),
             ContextCompat.getDrawable(context, R.drawable.extend_background_selected)
                )
    }

    private val drawablesNoRipple by lazy {
        arrayOf(
            ContextCompat.getDrawable(context, R.drawable.extend_background),
            ContextCompat.getDrawable(context, R.drawable.extend_background_selected))
    }


    init {
        setupViews()
    }

    private fun setupViews() {
        // attachToRoot is true so the inflated children become children of this view, where
        // findCachedView finds them.
        LayoutInflater.from(context).inflate(R.layout.extend_single_layout, this, true)

        // Elevation only exists from API 21.
        if (SDK_INT >= LOLLIPOP) {
            elevation = 10f
        }

        // The four texts fade between the colors pair, and a missing or non-TextView id makes
        // these casts throw.
        val textViews = listOf(
            findCachedView(ViewIds.termText) as TextView,
            findCachedView(ViewIds.termLabel) as TextView,
            findCachedView(ViewIds.dueDateLabel) as TextView,
            findCachedView(ViewIds.dueDateText) as TextView
        )

        selectAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colors[0], colors[1]).apply {
            // Each frame sets the four texts to the interpolated color and sets the select label,
            // price and APR to fixed selected colors.
            addUpdateListener { animator ->
                textViews.forEach {
                    it.setTextColor(animator.animatedValue as Int)
                }
                (findCachedView(ViewIds.selectLabel) as TextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.purple_dark_main_selected))
                (findCachedView(ViewIds.priceText) as TextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.white_100))
                (findCachedView(ViewIds.aprText) as TextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.white_100))
            }
        }

        deselectAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colors[1], colors[0]).apply {
            addUpdateListener { animator ->
                textViews.forEach {
                    it.setTextColor(animator.animatedValue as Int)
                }
                (findCachedView(ViewIds.selectLabel) as TextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.purple_btn_color))
                (findCachedView(ViewIds.priceText) as TextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.hint_color))
                (findCachedView(ViewIds.aprText) as TextView)
                    .setTextColor(ContextCompat.getColor(context, R.color.hint_color))
            }
        }
    }


    /**
     * Applies the current animated color as a SRC_ATOP filter, tinting only the opaque pixels of
     * the background drawable.
     */
    private fun tintBackgroundSelected(animator: ValueAnimator) {

            (findCachedView(ViewIds.backgroundLayout) as RelativeLayout)// background
                .background
                .setColorFilter(animator.animatedValue as Int, PorterDuff.Mode.SRC_ATOP)

    }


    private fun tintBackgroundDeselected(animator: ValueAnimator) {

            (findCachedView(ViewIds.backgroundLayout) as RelativeLayout)
                .background
                .setColorFilter(animator.animatedValue as Int, PorterDuff.Mode.SRC_ATOP)

    }

    fun isCurrentlyInside(): Boolean = insideCurrent

    fun updateSelection(inside: Boolean, x: Float, y: Float) {
        // An inside call flips the state, and an outside call always clears it. For example, false
        // then inside gives true (select), and a second inside gives false, which deselects
        // because viewSelected is still true.
        insideCurrent = inside && insideCurrent.not()
        selectAnimator?.duration = duration
        deselectAnimator?.duration = duration / 3

        // Both background animators are rebuilt on every call, but at most one of them is started.
        val animatorBackgroundSelected = ValueAnimator.ofObject(
            ArgbEvaluator(),
            ContextCompat.getColor(context, R.color.white_100),
            ContextCompat.getColor(context, R.color.purple_dark_main_textBtn)
        ).apply {
            duration = this@ExtendView.duration
            addUpdateListener { animator ->
                tintBackgroundSelected(animator)
            }
        }

        val animatorBackgroundDeselected = ValueAnimator.ofObject(
            ArgbEvaluator(),
            ContextCompat.getColor(context, R.color.purple_dark_main_textBtn),
            ContextCompat.getColor(context, R.color.white_100)
        ).apply {
            duration = this@ExtendView.duration
            addUpdateListener { animator ->
                tintBackgroundDeselected(animator)
            }
        }

        if(insideCurrent) {
            // The opposite animator is cancelled first so the two listeners do not write text
            // colors in the same frames.
            deselectAnimator?.cancel()
            selectAnimator?.start()

            animatorBackgroundSelected.start()
            (findCachedView(ViewIds.checkmark) as AppCompatImageView).visibility = View.VISIBLE
            (findCachedView(ViewIds.selectLabel) as TextView).visibility = View.INVISIBLE
            viewSelected = true
        }
        else if(viewSelected) {
            selectAnimator?.cancel()
            deselectAnimator?.start()

            animatorBackgroundDeselected.start()

            viewSelected = false
            (findCachedView(ViewIds.checkmark) as AppCompatImageView).visibility = View.GONE
            (findCachedView(ViewIds.selectLabel) as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * The term is shown through a string template, the due date in the default-locale medium
     * format, and the price is inserted into a string resource after formatWithDecimals.
     */
    fun setExtend(dto: ExtensionsDto) {
        (findCachedView(ViewIds.termText) as TextView).text = "${dto.term}"
        (findCachedView(ViewIds.dueDateText) as TextView).text = getMediumDateFormat().format(dto.newDueDate)
        val price = resources.getString(R.string.extend_extension_price_plus,
            dto.price.formatWithDecimals())
        (findCachedView(ViewIds.priceText) as TextView).text = price
        (findCachedView(ViewIds.aprText) as TextView).text = context.getString(R.string.apr_value_extension, dto.apr)
    }

    var shouldReactOnEnd = true

    /**
     * Returns the cached view, or else looks it up and caches a non-null result; an absent id
     * yields null and is searched again next time.
     */
    private fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        return cachedView ?: findViewById<View>(id)?.apply { viewCache[id] = this }
    }

}
