package com.solvonia.ke.microloans.network.jsons

data class PhoneCheckResult(val error: Error?) {
    // A failed check carries its text as an error; a passed one has no error.
    constructor(value: Boolean, text: String? = null) : this(
        if (!value) Error("", text, emptyList()) else null
    )

    fun result() = error == null
    /**
     * A passed check yields empty text, as does an error without a message.
     */
    fun text() = error?.message ?: ""
}
