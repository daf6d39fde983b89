package com.solvonia.ke.microloans.network.jsons

import u8.c_2

/**
 * Property is named sms though its c_2 key is "smses"; both nullable.
 */
data class LastSynchronization (
        @c_2("smses")
        val sms: String?,

        @c_2("contacts")
        val contacts: String?
)
