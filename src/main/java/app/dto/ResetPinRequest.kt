package app.dto

/** The answer to the security question that the user types to get a new PIN. */
data class ResetPinRequest(val answer: String)
