/*
 * A text view subclass that sets its own look at construction, so every instance, built from XML
 * or from code, starts centred with the same minimum height and padding.
 */
package ai.priledex.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import extensions.dpToPx

/**
 * One action button under a message: its caption, centred.
 */
class ActionButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        minHeight = 44.dpToPx
        setPadding(12.dpToPx, 8.dpToPx, 12.dpToPx, 8.dpToPx)
    }
}
