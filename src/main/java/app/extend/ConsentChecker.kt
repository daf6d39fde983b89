package app.extend

import app.dto.RegisterRequest
import com.solvonia.data.user.ConsentType
import com.solvonia.ke.microloans.network.jsons.Consent

fun RegisterRequest.setConsent(consent: Consent, value: Boolean) {
    consents[consent] = value
}

/**
 * An empty map counts as all given. Only entries marked required must be true.
 */
fun RegisterRequest.areRequiredConsentsGiven(): Boolean =
    consents.isEmpty() || consents.all { entry ->
        if (entry.key.required) {
            entry.value
        } else {
            // optional consents are auto-true
            true
        }
    }

/**
 * Replaces all entries with false. Duplicates collapse to one key. Returns the same request for
 * chaining.
 */
fun RegisterRequest.resetConsents(consentList: List<Consent>): RegisterRequest {
    consents.clear()
    consents.putAll(consentList.associate { consent ->
        consent to false
    })
    return this
}

fun RegisterRequest.isConsentGiven(consent: Consent): Boolean =
    consents[consent] ?: false

/**
 * The first AFFILIATE entry decides. Without one, the result is false.
 */
fun RegisterRequest.isAffiliateConsentGiven(): Boolean = consents.entries.find { entry ->
    entry.key.type == ConsentType.AFFILIATE
}?.value ?: false
