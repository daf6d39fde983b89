package com.solvonia.ke.microloans.network.jsons

import u8.c_2

/**
 * A key/value pair of strings; neither field accepts null.
 */
data class EntryInfo (
        @c_2("key")
        val key: String,
        @c_2("value")
        val value: String
)
