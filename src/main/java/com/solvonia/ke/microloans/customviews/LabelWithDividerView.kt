/*
 * A text label drawn over a divider background, with its text padded by three spaces on each side.
 * The padded text gets a white background span, so the label covers the divider behind it. The
 * initial text comes from the android:text attribute. appendText strips the padding, adds words,
 * and rebuilds the span.
 */
package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.zenkafinance.microloans.R

import app.endpoints.AttrIds

class LabelWithDividerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val separator = "   "

    init {
        context.obtainStyledAttributes(
                attrs,
                AttrIds.LabelWithDividerView,
                defStyleAttr,
                0
        ).run {
            // Only the left padding is replaced, with the triple app margin. Top, right and bottom
            // padding keep their values.
            setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.triple_app_margin),
                    paddingTop,
                    paddingRight,
                    paddingBottom
            )
            // A missing android:text becomes an empty string, which yields a label of six spaces.
            text = buildSpannableText(getText(R.styleable.LabelWithDividerView_android_text)?.toString().orEmpty())
            setBackgroundResource(R.drawable.label_divider_bg)
            // The styled attributes are recycled only after every read from them.
            recycle()
        }
    }

    private fun buildSpannableText(textValue: String): Spannable {
        // Example: "Fees" becomes "   Fees   ", length 10, so the white span covers indices 0 to
        // 10.
        val bgRange = "$separator$textValue$separator"
        return SpannableString(bgRange).apply {
            setSpan(
                    BackgroundColorSpan(ContextCompat.getColor(context, R.color.white_100)),
                    0, bgRange.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    fun appendText(additionalText: String) {
        // Both separators are removed before rebuilding. Example: "   Loan   " plus "due" becomes
        // "   Loan due   ", so the label keeps three spaces on each side.
        text = buildSpannableText("${text.removePrefix(separator).removeSuffix(separator)} $additionalText")
    }
}
