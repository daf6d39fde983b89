/*
 * Inflates a logo-button layout into this ConstraintLayout, paints its root with the background
 * color from the injected AuthManager, and forwards button taps to onPriledexLogoButtonClick.
 * Callers may reassign that callback at any time, because the listener reads it on each click.
 */
package ai.priledex.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PriledexLogoButtonBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import extensions.layoutInflater
import priledex.Priledex

class PriledexLogoView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, set, defStyleAttr, defStyleRes),
    KoinComponent {
    private lateinit var binding: PriledexLogoButtonBinding

    private val colorsProvider: AuthManager by inject()

    var onPriledexLogoButtonClick: () -> Unit = {}

    /**
     * Order matters: both later steps read the lateinit binding, so inflation must come first or
     * they throw.
     */
    init {
        inflateBinding()
        applyBackgroundColor()
        bindClickListener()
    }

    /**
     * colorsProvider is resolved from the container that Priledex.getKoinInstance() returns.
     */
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private fun applyBackgroundColor() {
        val backgroundColor = colorsProvider.backgroundColor()
        binding.root.setBackgroundColor(backgroundColor)
    }

    private fun inflateBinding() {
        binding = PriledexLogoButtonBinding.inflate(layoutInflater(), this)
    }

    private fun bindClickListener() {
        binding.logoButton.setOnClickListener {
            onPriledexLogoButtonClick()
        }
    }
}
