/*
 * Wraps one security question's text as a value type.
 */
package app.dto

/**
 * Equality compares only the question text.
 */
data class SecurityQuestion(val question: String)
