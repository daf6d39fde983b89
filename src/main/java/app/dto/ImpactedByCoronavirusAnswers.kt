/*
 * Lists answers about coronavirus impact with an error flag that defaults to false.
 */
package app.dto

data class ImpactedByCoronavirusAnswers constructor(
        val impactedByCoronavirusAnswers: List<String>,
        val error: Boolean = false
)
