/*
 * Shows one of three message status containers (delivered, read or error), each colored and
 * labeled once from injected providers at construction. setProcessingStatus first hides all three
 * and detaches the retry listener, then reveals only the container that matches the given state. A
 * state other than the three handled leaves everything hidden. Retry clicks are wired only in the
 * error state and forward to onRetryClickListener.
 */
package ai.priledex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import databinding.User
import priledex.Priledex
import extensions.layoutInflater
import app.ext.setVisible
import chat.message.DeliveryState
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import provider.StringsProvider

class MessageDeliveryStatusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr, defStyleRes), KoinComponent {
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private val colorsProvider by inject<AuthManager>()
    private val stringsProvider by inject<StringsProvider>()

    /**
     * Assigned in init before colors and strings are applied, which both read it.
     */
    lateinit var binding: User

    /**
     * Looked up when retry is clicked, so replacing it later also affects an error state that is
     * already showing.
     */
    var onRetryClickListener: () -> Unit = {}

    init {
        inflateBinding()
        applyColors()
        applyStrings()
    }

    fun setProcessingStatus(messageStatusViewType: DeliveryState) = with(binding) {
        deliveredContainer.setVisible(false)
        readContainer.setVisible(false)
        errorContainer.setVisible(false)
        // Detaching here means a retry wired by an earlier error state cannot fire after the
        // status changes.
        retryButton.setOnClickListener(null)

        // For example, READ resolves to readContainer, which is shown below; the error branch
        // returns early because it also wires retry and shows its own container.
        val container = when (messageStatusViewType) {
            DeliveryState.DELIVERED -> deliveredContainer
            DeliveryState.READ -> readContainer
            DeliveryState.ERROR -> {
                errorContainer.setVisible(true)
                retryButton.setOnClickListener { onRetryClickListener() }
                return@with
            }
            else -> return@with
        }
        container.setVisible(true)
    }

private fun inflateBinding() {
    binding = User.inflate(layoutInflater(), this)
}

private fun applyColors() {
    binding.deliveredIcon.setFillColorType(colorsProvider.deliveredFillType())
    val statusTextColor = colorsProvider.statusTextColor()
    binding.deliveredLabel.setTextColor(statusTextColor)
    binding.retryButton.setTextColor(statusTextColor)
    // The status background reuses the status text color.
    binding.statusBackground.setBackgroundColor(statusTextColor)
    binding.readIcon.setFillColorType(colorsProvider.readFillType())
    binding.readLabel.setTextColor(colorsProvider.readTextColor())
    binding.errorIcon.setFillColorType(colorsProvider.errorFillType())
    binding.errorLabel.setTextColor(colorsProvider.errorTextColor())
}

private fun applyStrings() {
    binding.readLabel.text = stringsProvider.readText()
    binding.errorLabel.text = stringsProvider.errorText()
    binding.deliveredLabel.text = stringsProvider.deliveredText()
    binding.retryButton.text = stringsProvider.retryText()
}
}
