package com.solvonia.ke.microloans.network.jsons

import u8.c_2

/**
 * Only message may be null; code and fieldErrors are non-null.
 */
data class Error (
        @c_2("code")
        val code: String,

        @c_2("message")
        val message: String?,

        @c_2("fieldErrors")
        val fieldErrors: List<FieldError>
)
