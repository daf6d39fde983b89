package com.solvonia.ke.microloans.start.register

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import app.endpoints.ViewIds
import java.util.Locale

internal class ImpactedByCoronavirusSelectedHandler(private val fragment: RegisterFragment) :
    (String) -> Unit {
    override fun invoke(coronavirusAnswer: String) {
        // The match ignores case in the default locale, so "Yes" gives true and "NO" gives false.
        // Any other text gives null.
        when (coronavirusAnswer.toLowerCase(Locale.getDefault())) {
            "yes" -> fragment.registerDto.impactedByCoronavirus = true

            "no" -> fragment.registerDto.impactedByCoronavirus = false

            else -> fragment.registerDto.impactedByCoronavirus = null
        }

        fragment.view?.findViewById<AppCompatSpinner>(ViewIds.impactedByCoronavirusSpinner)?.clearFocus()
        fragment.view?.findViewById<AppCompatEditText>(ViewIds.nextInputEt)?.requestFocus()
    }
}
