/*
 * Groups the choices offered during registration: security questions, answer sets and consents.
 */
package app.dto

import com.solvonia.ke.microloans.network.jsons.Consent

/**
 * Immutable, and every field must be supplied because none has a default.
 */
data class RegistrationSetData (

    val questions: List<SecurityQuestion>,
    val educationLevelAnswers: EducationLevelAnswers,
    val setIncomeAnswers: SetIncomeAnswers,
    val sourceOfIncomeAnswers: SourceOfIncomeAnswers,
    val impactedByCoronavirusAnswers: ImpactedByCoronavirusAnswers,
    val consents: List<Consent>
)
