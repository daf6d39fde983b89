/*
 * Inflates a chat composer layout into itself, styles it from injected color and string providers,
 * and reports user actions through four replaceable callback properties. Typing drives a text
 * watcher that swaps the send and attachment buttons and forwards the current text to the host.
 * Sending happens from either the send button or the keyboard's done action, and a sent message
 * clears the field. Init order matters: the binding must be inflated before any other step reads
 * it, and the last step sets the starting state with the attachment button showing.
 */
package ai.priledex.ui.view

import android.animation.LayoutTransition
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ComposerBinding
import priledex.Priledex
import extensions.layoutInflater
import extensions.setOnEditorDone
import extensions.setOnTouchActionUp
import app.ext.setVisible
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import provider.StringsProvider

class ChatInputView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes), KoinComponent {

    /**
     * Every inject delegate in this view resolves against this Koin instance.
     */
    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private val colorsProvider by inject<AuthManager>()
    private val stringsProvider by inject<StringsProvider>()

    /**
     * Assigned as the first step of init; reading it before inflateBinding runs throws.
     */
    lateinit var binding: ComposerBinding

    /**
     * All four callbacks default to no-ops, so the view works before a host assigns them, and
     * reassigning one takes effect on the next event.
     */
    var onSendTextButtonClick: (text: String) -> Unit = {}
    var onPickAttachmentButtonClick: () -> Unit = {}
    var afterTextChanged: (String) -> Unit = {}
    var onTextInputTouchActionUpInside: () -> Unit = {}

    init {
        // Must come first because every later setup step reads binding.
        inflateBinding()
        setupLayoutTransition()
        applyBackgroundColor()
        applyFillColors()
        setupInputField()
        applyContainerBackground()
        setupSendButton()
        setupAttachmentButton()
        // An empty string is blank, so the view starts with send hidden and attachment shown.
        updateButtonVisibility("")
    }

    private fun sendText() {
        val text = binding.input.text.toString()
        // Whitespace-only input such as "  " is neither sent nor cleared.
        if (!text.isBlank()) {
            onSendTextButtonClick(text)
            // Clearing fires the text watcher, which shows the attachment button again and reports
            // "" through afterTextChanged.
            binding.input.setText("")
        }
    }

    // The send button replaces the attachment button while there is text to send.
    private fun updateButtonVisibility(text: String) {
        val sendButtonVisible = !text.isBlank()
        val attachButtonVisible = !sendButtonVisible
        binding.sendTextButton.setVisible(sendButtonVisible)
        binding.pickAttachmentButton.setVisible(attachButtonVisible)
    }

    private fun setupLayoutTransition() {
        layoutTransition = LayoutTransition()
    }

    private fun applyBackgroundColor() {
        binding.root.setBackgroundColor(colorsProvider.backgroundColor())
    }

    private fun inflateBinding() {
        binding = ComposerBinding.inflate(
            layoutInflater(),
            this
        )
    }

    private fun applyFillColors() {
        binding.sendTextButton.setFillColorType(colorsProvider.sendFillType())
        binding.pickAttachmentButton.setFillColorType(colorsProvider.attachmentFillType())
    }

    private fun setupInputField() = with(binding.input) {
        hint = stringsProvider.inputHint()
        setHintTextColor(colorsProvider.hintColor())
        setTextColor(colorsProvider.inputTextColor())

        setOnEditorDone { sendText() }

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val text = p0.toString()
                // Buttons are updated before the host callback runs, so the host sees the new
                // state.
                updateButtonVisibility(text)
                // The watcher's own afterTextChanged takes Editable?, so this String call resolves
                // to the view's callback property, not to recursion.
                afterTextChanged(text)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // Reports touch releases on the input to the host, separately from the text changes above.
        setOnTouchActionUp {
            onTextInputTouchActionUpInside()
        }
    }

    private fun setupAttachmentButton() = with(binding.pickAttachmentButton) {
        setOnClickListener { onPickAttachmentButtonClick() }
        setFillColorType(colorsProvider.attachmentFillType())
    }

    private fun setupSendButton() {
        binding.sendTextButton.setOnClickListener { sendText() }
    }

    private fun applyContainerBackground() {
        binding.divider.setBackgroundColor(colorsProvider.dividerColor())
    }
}
