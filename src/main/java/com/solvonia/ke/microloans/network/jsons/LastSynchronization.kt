/*
 * Holds nullable sms and contacts strings; the sms property reads the JSON field smses.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class LastSynchronization (
        @SerializedName("smses")
        val sms: String?,

        @SerializedName("contacts")
        val contacts: String?
)
