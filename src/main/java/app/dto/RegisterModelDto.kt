/*
 * Mutable registration form holder whose fields default to empty, zero or null, so it can be
 * filled in step by step.
 */
package app.dto

import com.solvonia.ke.microloans.network.jsons.Consent

/**
 * A null impactedByCoronavirus means no value is set; consents is a val, but its map is mutable,
 * so entries change in place without reassignment.
 */
data class RegisterModelDto(var name: String = "",
                         var surname: String = "",
                         var nationalId: String = "",
                         var mobilePhone: String = "",
                         var pin: String = "",
                         var time: Int = 0,
                         var securityQuestion: String = "",
                         var securityAnswer: String = "",
                         var promoCode: String = "",
                         var email: String = "",
                         var educationLevel: String = "",
                         var sourceOfIncome: String = "",
                         var netMonthlyIncome: String = "",
                         var impactedByCoronavirus: Boolean? = null,
                         val consents: MutableMap<Consent, Boolean> = mutableMapOf()
)
