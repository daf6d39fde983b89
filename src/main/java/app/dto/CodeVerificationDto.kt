/*
 * Holds a verification code, empty by default and mutable after creation.
 */
package app.dto

data class CodeVerificationDto constructor(
    var code: String = ""
)
