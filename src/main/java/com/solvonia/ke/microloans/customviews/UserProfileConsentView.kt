/*
 * A collapsible row wrapping a nested ConsentView. Tapping the header toggles the inner view's
 * visibility and swaps the arrow icon, and the layout transition animates the change. bind derives
 * the title from the consent type's string resource and records the type. It then forwards the
 * consent to the inner view and re-attaches the checkbox listener. setChecked and
 * setCustomLinkListener delegate to the inner ConsentView.
 */
package com.solvonia.ke.microloans.customviews

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvonia.data.user.ConsentType
import com.solvonia.ke.microloans.network.jsons.Consent
import com.zenkafinance.microloans.R

import app.endpoints.ViewIds

class UserProfileConsentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Stays null until the first bind.
     */
    var consentType: ConsentType? = null
        private set

    private var title: String
        get() = findViewById<TextView>(ViewIds.profileConsentTitle).text.toString()
        set(value) {
            findViewById<TextView>(ViewIds.profileConsentTitle).text = value
        }

    /**
     * Starts false, so the first tap sets the inner view to VISIBLE and the up arrow.
     */
    private var expanded = false

    private fun toggleExpanded() {
        expanded = !expanded

        findViewById<ConsentView>(ViewIds.userProfileConsentView).visibility = if (expanded) VISIBLE else GONE
        if (expanded) {
            findViewById<ImageView>(ViewIds.expandArrow).setImageResource(R.drawable.arrow_up_faq)
        } else {
            findViewById<ImageView>(ViewIds.expandArrow).setImageResource(R.drawable.arrow_down_faq)
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_user_profile_consent, this, true)

        // Animates the inner view appearing and disappearing when toggleExpanded changes its
        // visibility.
        layoutTransition = LayoutTransition()
        orientation = VERTICAL

        val margin = context.resources.getDimensionPixelSize(R.dimen.double_app_margin)
        setPadding(paddingLeft, paddingTop, paddingRight, margin)

        findViewById<LinearLayout>(ViewIds.expandToggle).setOnClickListener { toggleExpanded() }
    }

    /**
     * The when expression must cover every ConsentType, so adding a new type will not compile
     * until a title is mapped here.
     */
    private fun getTitleResId(type: ConsentType): Int {
        return when (type) {
            ConsentType.TERMS_AND_CONDITIONS -> R.string.terms_and_conditions
            ConsentType.AFFILIATE -> R.string.affiliate_program
            ConsentType.MARKETING -> R.string.marketing
        }
    }

    fun bind(consent: Consent, checked: Boolean, listener: (Consent, Boolean) -> Unit) {
        val titleRes = getTitleResId(consent.type)
        title = context.getString(titleRes)
        consentType = consent.type

        findViewById<ConsentView>(ViewIds.userProfileConsentView).bind(consent, checked, listener)
        // Replaces the listener that ConsentView.bind set, on the first view with this id in the
        // hierarchy. The replacement reports the same consent and state.
        findViewById<CheckBox>(ViewIds.consentCheckBox)
                .setOnCheckedChangeListener { _, isChecked -> listener.invoke(consent, isChecked) }
    }

    /**
     * Returns this for chaining. The checkbox listener stays attached here, so a state change made
     * through this call reaches the bound listener.
     */
    fun setChecked(checked: Boolean): UserProfileConsentView {
        findViewById<ConsentView>(ViewIds.userProfileConsentView).setChecked(checked)
        return this
    }

    /**
     * The inner title drops its link handling, and any tap on the title calls customLinkListener.
     */
    fun setCustomLinkListener(customLinkListener: () -> Unit) {
        findViewById<ConsentView>(ViewIds.userProfileConsentView).setCustomLinkListener(customLinkListener)
    }
}
