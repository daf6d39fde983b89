/*
 * Extension functions on RegisterModelDto keep a map from each Consent to whether the user
 * accepted it. resetConsents seeds every consent as false, setConsent records each answer, and the
 * remaining functions read that map.
 */
package app.extend

import app.dto.RegisterModelDto
import com.solvonia.data.user.ConsentType
import com.solvonia.ke.microloans.network.jsons.Consent

fun RegisterModelDto.setConsent(consent: Consent, value: Boolean) {
    consents[consent] = value
}

/**
 * An empty map counts as satisfied, and only entries whose key is required can make this false.
 */
fun RegisterModelDto.areRequiredConsentsGiven(): Boolean =
    consents.isEmpty() || consents.all { entry ->
        if (entry.key.required) {
            entry.value
        } else {
            // optional consents are auto-true
            true
        }
    }

fun RegisterModelDto.resetConsents(consentList: List<Consent>): RegisterModelDto {
    consents.clear()
    consents.putAll(consentList.associate { consent ->
        consent to false
    })
    return this
}

fun RegisterModelDto.isConsentGiven(consent: Consent): Boolean =
    consents[consent] ?: false

/**
 * Reads the first AFFILIATE entry; false when there is none.
 */
fun RegisterModelDto.isAffiliateConsentGiven(): Boolean = consents.entries.find { entry ->
    entry.key.type == ConsentType.AFFILIATE
}?.value ?: false
