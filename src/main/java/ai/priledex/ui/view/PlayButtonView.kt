/*
 * Draws a raised play button whose background tint switches between the normal and pressed colors
 * from the injected provider while it is pressed, and whose inner fill view takes the provider's
 * bubble color. Everything is set up once in the constructor, and afterwards only the press
 * callback changes the view.
 */
package ai.priledex.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PlayButtonBinding
import extensions.PressStateHelper
import extensions.dpToPx
import extensions.drawable
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import priledex.IconRes
import priledex.Priledex

internal class PlayButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), KoinComponent {
    private val colorsProvider: AuthManager by inject()
    /**
     * 8dp converted to pixels for the screen density, e.g. 24px at density 3; inside this class
     * the name elevation means this field, so applyElevation hands it to setElevation explicitly.
     */
    private val elevation = 8.dpToPx.toFloat()
    private val backgroundDrawable = context.drawable(IconRes.playButtonBackground)
    private lateinit var binding: PlayButtonBinding

    init {
        inflateBinding()
        applyElevation()
        initBackground()
        bindFillColor()
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private fun changePressedStateColors(pressed: Boolean) {
        backgroundTintList = ColorStateList.valueOf(if (pressed) colorsProvider.colors().pressedBackgroundColor else colorsProvider.colors().backgroundColor)
    }

    private fun initBackground() {
        background = backgroundDrawable
        // Applies the unpressed tint right away so the button is colored before any touch arrives.
        changePressedStateColors(false)
        PressStateHelper.attach(this, ::changePressedStateColors)
    }

    private fun inflateBinding() {
        binding = PlayButtonBinding.inflate(layoutInflater(), this)
    }

    private fun applyElevation() {
        setElevation(elevation)
    }

    private fun bindFillColor() {
        binding.fillView.setFillColorType(colorsProvider.bubbleColor())
    }
}
