/*
 * Groups the local string with security questions and answer lists for income and education.
 */
package app.dto

data class LocalDto constructor(
    val local: String,
    val questions: List<SecurityQuestion>,
    val netIncomeAnswers: List<String>,
    val educationLevelAnswers: List<String>,
    val sourceOfIncomeAnswers: List<String>
)
