package com.solvonia.ke.microloans.network.jsons

import u8.c_2

/**
 * All three strings are non-null, unlike Error.message.
 */
data class FieldError (
        @c_2("field")
        val field: String,

        @c_2("message")
        val message: String,

        @c_2("code")
        val code: String
)
