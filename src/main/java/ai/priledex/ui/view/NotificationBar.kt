/*
 * Shows one dismissible message bar whose text, icon and colors all come from the notification
 * passed to show(), with injected providers supplying the strings and the per-severity colors.
 * Construction inflates the layout, starts the bar hidden and wires the close button to hide().
 * Success notifications launch a delayed hide on a coroutine scope built on the IO dispatcher.
 * Error notifications only cancel that scope, so they stay until closed or hidden in code.
 */
package ai.priledex.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.concurrency.CoroutineHolder
import ai.priledex.util.CoroutineScopeHolder
import kotlinx.coroutines.launch
import app.binding.NotificationBarBinding
import extensions.layoutInflater
import app.ext.setVisible
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import theme.AuthManager
import provider.StringsProvider
import priledex.IconRes
import priledex.Priledex
import views.hideAfterDelay

class NotificationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), KoinComponent {
    internal val dispatchersProvider: CoroutineHolder by inject()
    private val colorsProvider: AuthManager by inject()
    private val stringsProvider: StringsProvider by inject()
    /**
     * Reading dispatchersProvider here resolves it through getKoin() during construction, so the
     * Priledex Koin instance must already be available when the view is created.
     */
    private val scope = CoroutineScopeHolder(dispatchersProvider.io)
    private lateinit var binding: NotificationBarBinding

    init {
        // Inflation must come first because bindClickListeners reads the lateinit binding, which
        // throws if it is still unset.
        inflateBinding()
        init()
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    fun show(notification: Notification2) {
        setupColors(notification.severity)

        binding.messageView.text = stringsProvider.stringFor(notification)

        binding.iconView.setImageResource(notification.iconRes)
        // The bar turns visible only after colors, text and icon are applied, so it never shows
        // stale content from a previous notification.
        setVisible(true)

        when (notification.severity) {
            NotificationSeverity.SUCCESS -> {
                // The scope is cancelled for both severities before anything new is launched, and
                // only SUCCESS launches hideAfterDelay, so ERROR starts no timed hide from this
                // view.
                scope.cancel()
                scope.launch { hideAfterDelay(this@NotificationBar) }
            }
            NotificationSeverity.ERROR -> {
                scope.cancel()
            }
        }
    }

    fun hide() {
        setVisible(false)
    }

    private fun onCloseClick(view: View) {
        hide()
    }

    private fun inflateBinding() {
        binding = NotificationBarBinding.inflate(layoutInflater(), this)
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    private fun init() {
        hide()
        bindClickListeners()
    }

    private fun setupColors(severity: NotificationSeverity) {
        val color = colorsProvider.colorFor(severity)
        binding.closeButton.imageTintList = ColorStateList.valueOf(color)
        binding.iconView.imageTintList = ColorStateList.valueOf(color)
        binding.messageView.setTextColor(color)
        setBackgroundColor(colorsProvider.backgroundFor(severity))
    }

    /**
     * Each subtype is a singleton that fixes the icon and severity, and stringsProvider looks up
     * the text from the object itself; Second to Sixth share IconRes.errorIcon, while
     * FirstErrorNotification has its own icon.
     */
    sealed class Notification2(val iconRes: Int, val severity: NotificationSeverity) {
        object FirstErrorNotification : Notification2(IconRes.firstErrorIcon, NotificationSeverity.ERROR)
        object SuccessNotification : Notification2(IconRes.successIcon, NotificationSeverity.SUCCESS)
        object SecondErrorNotification : Notification2(IconRes.errorIcon, NotificationSeverity.ERROR)
        object ThirdErrorNotification : Notification2(IconRes.errorIcon, NotificationSeverity.ERROR)
        object FourthErrorNotification : Notification2(IconRes.errorIcon, NotificationSeverity.ERROR)
        object FifthErrorNotification : Notification2(IconRes.errorIcon, NotificationSeverity.ERROR)
        object SixthErrorNotification : Notification2(IconRes.errorIcon, NotificationSeverity.ERROR)
    }

    enum class NotificationSeverity {
        ERROR,
        SUCCESS,
    }
}
