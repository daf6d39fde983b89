package ai.priledex.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import views.BubbleColorType

/**
 * A frame with rounded corners, filled with one colour or a gradient; it clips its content to its
 * outline.
 */
open class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable()

    init {
        background = shape
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true
    }

    fun setBackgroundColorType(colorType: BubbleColorType) {
        when (colorType) {
            is BubbleColorType.ChatThemeSingle -> shape.setColor(colorType.color)
            is BubbleColorType.ChatThemeColorPair -> {
                shape.orientation = GradientDrawable.Orientation.TL_BR
                shape.colors = intArrayOf(colorType.startColor, colorType.endColor)
            }
        }
        invalidate()
    }

    /**
     * Corner radii in pixels, clockwise from the top start corner.
     */
    fun setRadii(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float) {
        shape.cornerRadii = floatArrayOf(topStart, topStart, topEnd, topEnd, bottomEnd, bottomEnd, bottomStart, bottomStart)
        invalidateOutline()
        invalidate()
    }
}
