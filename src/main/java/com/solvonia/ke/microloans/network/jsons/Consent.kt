/*
 * Describes one consent: its type, its title, and flags for whether it is required, deleted or
 * blocked.
 */
package com.solvonia.ke.microloans.network.jsons

import com.solvonia.data.user.ConsentType

data class Consent(
        val id: Int,
        val type: ConsentType,
        val title: String,
        val required: Boolean,
        val deleted: Boolean,
        val blocked: Boolean
)
