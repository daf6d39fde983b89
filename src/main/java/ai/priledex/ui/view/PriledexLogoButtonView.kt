/*
 * Builds a pill-shaped logo button from a container with a GradientDrawable made in code. Pressing
 * adds a 1dp border and swaps to the pressed fill, and releasing removes the border and restores
 * the normal fill. The two icons take the provider's primary and secondary bubble colors, and each
 * size change rounds the corners to half the height.
 */
package ai.priledex.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import app.binding.VectorIconsBinding
import extensions.PressStateHelper
import extensions.dpToPx
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import priledex.Priledex

internal class PriledexLogoButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    private lateinit var binding: VectorIconsBinding
    private val colorsProvider: AuthManager by inject()
    /**
     * Recast on every access, so it is only valid once setupBackground has put a GradientDrawable
     * on the container; reading it earlier can fail the cast.
     */
    private val buttonBackground get() = binding.container.getBackground() as GradientDrawable

    init {
        inflateBinding()
        setupBackground()
        bindPressedListener()
        applyFillColors()
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private fun changeButtonBackgroundPressedState(pressed: Boolean) {
        buttonBackground.mutate()
        if (pressed) {
            buttonBackground.setStroke(1.dpToPx, colorsProvider.colors().borderColor)
        } else {
            // A width of 0 with a null color clears the pressed border.
            buttonBackground.setStroke(0, null)
        }

        buttonBackground.color = ColorStateList.valueOf(
            if (pressed) {
                colorsProvider.colors().pressedFillColor
            } else {
                colorsProvider.colors().fillColor
            }
        )

        invalidate()
    }

    private fun inflateBinding() {
        binding = VectorIconsBinding.inflate(layoutInflater(), this)
    }

    private fun setupBackground() {
        binding.container.apply {
            background = GradientDrawable()
            // The outline follows the drawable's shape, so any elevation shadow matches the
            // rounded corners.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            changeButtonBackgroundPressedState(false)
        }
    }

    private fun applyFillColors() {
        binding.secondIcon.setFillColorType(colorsProvider.primaryBubble())
        binding.firstIcon.setFillColorType(colorsProvider.secondaryBubble())
    }

    private fun bindPressedListener() {
        PressStateHelper.attach(this, ::changeButtonBackgroundPressedState)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        buttonBackground.mutate()
        // Half the height gives semicircular ends, e.g. a 120px tall view gets a 60px radius; this
        // uses this view's height, not the container's.
        buttonBackground.cornerRadius = h / 2f

        invalidate()
    }
}
