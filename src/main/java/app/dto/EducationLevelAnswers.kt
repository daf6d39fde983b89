/*
 * Lists education level answers with an error flag that defaults to false.
 */
package app.dto

data class EducationLevelAnswers(
    val answers: List<String>,
    val error: Boolean = false)
