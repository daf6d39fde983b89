/*
 * Shows up to three buttons from a layout binding, colours them from the injected theme provider
 * and forwards a click to one settable listener. setButtons fills, colours and wires the buttons
 * for a list of actions, and clearButtons empties and hides them. setOnActionButtonClick may come
 * before or after setButtons, because each click reads the listener property when it happens.
 */
package ai.priledex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.binding.ActionButtonsBinding
import app.ext.setVisible
import chat.message.ActionPayload
import extensions.PressStateHelper
import extensions.dpToPx
import extensions.layoutInflater
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import priledex.Priledex
import theme.AuthManager

/**
 * Up to three action buttons, one below the other; a click reports the button's action.
 */
class ActionButtonsContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Makes inject resolve from the SDK's own Koin instance rather than a global one.
     */
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private val colorsProvider: AuthManager by inject()

    /**
     * A no-op until a listener is set, so a click before setOnActionButtonClick does nothing.
     */
    private var onActionButtonClick: (ActionPayload) -> Unit = {}

    private val binding: ActionButtonsBinding

    init {
        orientation = VERTICAL
        binding = ActionButtonsBinding.inflate(layoutInflater(), this)
    }

    /**
     * Always three buttons, so with five actions only the first three are shown.
     */
    private val buttons get() = listOf(binding.firstButton, binding.secondButton, binding.thirdButton)

    /**
     * Shows the first three [actions]; inside a card the buttons get some space above them.
     */
    fun setButtons(actions: List<ActionPayload>, insideCard: Boolean) {
        setPadding(0, if (insideCard) 8.dpToPx else 0, 0, 0)
        val colors = colorsProvider.actionButtonColors()
        buttons.forEachIndexed { index, button ->
            val action = actions.getOrNull(index)
            button.setVisible(action != null)
            button.text = action?.title
            button.setTextColor(colors.text)
            button.setBackgroundColor(colors.fill)
            PressStateHelper.attach(button) { pressed -> button.setBackgroundColor(if (pressed) colors.pressedFill else colors.fill) }
            // The click captures this button's action; a button without one calls nothing.
            button.setOnClickListener { action?.let { onActionButtonClick(it) } }
        }
    }

    fun setOnActionButtonClick(listener: (ActionPayload) -> Unit) {
        onActionButtonClick = listener
    }

    /**
     * Leaves padding, colours and the stored listener as they are; the next setButtons sets
     * padding and colours again.
     */
    fun clearButtons() {
        buttons.forEach { button ->
            button.text = null
            button.setOnClickListener(null)
            button.setVisible(false)
        }
    }
}
