package com.solvonia.ke.microloans.customviews

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.solvonia.ke.microloans.network.jsons.Consent
import com.zenkafinance.microloans.R

import app.ext.setHtmlText

import app.endpoints.ViewIds

/**
 * Checkbox row whose title is HTML with links made clickable by LinkMovementMethod.
 */
class ConsentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var title: String
        get() = findViewById<TextView>(ViewIds.consentTitle).text.toString()
        set(value) {
            findViewById<TextView>(ViewIds.consentTitle).setHtmlText(value)
        }


    init {
        LayoutInflater.from(context).inflate(R.layout.view_consent, this, true)

        orientation = HORIZONTAL

        val margin = context.resources.getDimensionPixelSize(R.dimen.app_margin)
        // Keeps the left, top and right padding from XML and sets only the bottom padding, to
        // app_margin.
        setPadding(paddingLeft, paddingTop, paddingRight, margin)

        findViewById<TextView>(ViewIds.consentTitle).movementMethod = LinkMovementMethod.getInstance()
    }

    fun bind(consent: Consent, checked: Boolean, listener: (Consent, Boolean) -> Unit) {
        title = consent.title
        // The checked state is set before the new listener is attached, so bind does not report it
        // to that listener. A listener from an earlier bind is removed first, so it does not see it.
        findViewById<CheckBox>(ViewIds.consentCheckBox).setOnCheckedChangeListener(null)
        setChecked(checked)

        findViewById<CheckBox>(ViewIds.consentCheckBox)
                .setOnCheckedChangeListener { _, isChecked ->
                    listener.invoke(consent, isChecked)
                }
    }

    fun setChecked(checked: Boolean) {
        findViewById<CheckBox>(ViewIds.consentCheckBox).isChecked = checked
    }

    fun setCustomLinkListener(customLinkListener: () -> Unit) {
        findViewById<TextView>(ViewIds.consentTitle).run {
            // With no movement method, the links in the title no longer take clicks, so a tap
            // anywhere on the title goes to customLinkListener.
            movementMethod = null
            setOnClickListener { customLinkListener.invoke() }
        }
    }

    /** A tap on the title hands its first link to customLinkListener. */
    fun setCustomLinkListener(customLinkListener: (String) -> Unit) {
        setCustomLinkListener { -> findViewById<TextView>(ViewIds.consentTitle).urls.firstOrNull()?.url?.let(customLinkListener) }
    }
}
