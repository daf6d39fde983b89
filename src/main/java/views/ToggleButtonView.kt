/*
 * Draws a button on a rounded rectangle whose stroke, fill and text colors come from the injected
 * `AuthManager`'s toggle colors. The constructor inflates the binding, installs the background and
 * then colors the text. `PressStateHelper` reports press changes to
 * `changeColorsOnPressedStateChanged`, which recolors the same `GradientDrawable` in place.
 */
package views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import app.binding.ToggleButtonBinding
import extensions.PressStateHelper
import extensions.dpToPx
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import theme.AuthManager

class ToggleButtonView: FrameLayout, KoinComponent {

    /**
     * The injected color provider is resolved from the Priledex Koin instance rather than the
     * global context.
     */
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private val colorsProvider: AuthManager by inject()

    constructor(context: Context) : this(context, null)

    /**
     * `applyTextColor` reads `binding`, so `inflateBinding` must run before it.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        inflateBinding()
        setupBackground()
        applyTextColor()
    }
    lateinit var binding: ToggleButtonBinding

    var buttonText: String
        get() = binding.button.text.toString()
        set(value) {
            binding.button.text = value
        }

    fun changeColorsOnPressedStateChanged(isPressed: Boolean) {
        val strokeColor = if (isPressed) colorsProvider.toggleColors().pressedStroke else colorsProvider.toggleColors().stroke
        val fillColor = if (isPressed) colorsProvider.toggleColors().pressedFill else colorsProvider.toggleColors().fill

        // Colors are only changed while the background is still a `GradientDrawable`, such as the
        // one from `setupBackground`. Any other background is left as it is.
        val drawable = background as? GradientDrawable
        drawable?.let { bg ->
            bg.setStroke(1.dpToPx, strokeColor)
            bg.setColor(ColorStateList.valueOf(fillColor))
        }
        invalidate()
    }

    fun setupBackground() {
        val backgroundDrawable = GradientDrawable().apply {
            cornerRadius = 12.dpToPx.toFloat()
        }
        background = backgroundDrawable
        // With the `BACKGROUND` provider, the view's outline follows the rounded drawable rather
        // than the plain bounds.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        // The unpressed colors are painted once, so the stroke and fill show before any touch.
        changeColorsOnPressedStateChanged(false)
        // The recolor method is passed as a callback, and the helper calls it with the new pressed
        // state.
        PressStateHelper.attach(this, ::changeColorsOnPressedStateChanged)
    }


    fun inflateBinding() {
        binding = ToggleButtonBinding.inflate(layoutInflater(), this)
    }

    fun applyTextColor() {
        binding.button.setTextColor(colorsProvider.toggleColors().text)
    }
}
