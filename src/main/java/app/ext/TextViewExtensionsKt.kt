package app.ext

import android.os.Build
import android.text.Html
import android.widget.TextView

/**
 * Convenience extension for [TextView] that allows setting text to display html tags.
 *
 * @see [TextView.setText]
 * @see [Html.fromHtml]
 *
 * @param text to display text with html tags.
 */
fun TextView.setHtmlText(text: String) {
    // Legacy mode on N and later keeps the same rendering as the older single-argument overload.
    this.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(text)
    }
}
