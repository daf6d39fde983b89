/*
 * Records one consent toggle on the fragment's shared register DTO, then passes that same DTO to
 * the view model so it sees the change.
 */
package com.solvonia.ke.microloans.start.register

import com.solvonia.ke.microloans.network.jsons.Consent
import app.extend.setConsent

internal class ConsentChangedHandler(private val fragment: RegisterFragment) :
    (Consent, Boolean) -> Unit {
    override fun invoke(consentType: Consent, consented: Boolean) {
        fragment.registerDto.setConsent(consentType, consented)

        fragment.prepareRegisterViewModel.setRegisterModelDto(fragment.registerDto)
    }
}
