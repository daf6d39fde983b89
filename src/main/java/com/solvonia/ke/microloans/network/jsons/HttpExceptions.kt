package com.solvonia.ke.microloans.network.jsons

import u8.c_2

/**
 * Holds exactly one non-null Error, not a list.
 */
data class HttpExceptions (
        @c_2("error")
        val error: Error
)
