/*
 * Income answer choices with an error flag that defaults to false.
 */
package app.dto

data class SetIncomeAnswers(val incomeAnswers: List<String>, val error: Boolean = false)
