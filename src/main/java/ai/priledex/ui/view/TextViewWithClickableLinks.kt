/*
 * Text view that turns every pattern Linkify.ALL detects, such as web addresses, email addresses
 * and phone numbers, into clickable links.
 */
package ai.priledex.ui.view

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import priledex.Priledex

internal class TextViewWithClickableLinks @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), KoinComponent {

    init {
        enableLinks()
    }

    override fun getKoin(): Koin = Priledex.getKoinInstance()

    private fun enableLinks() {
        setLinksClickable(true)
        // The mask is applied whenever text is set, so text assigned after this point is
        // linkified.
        autoLinkMask = Linkify.ALL
    }
}
