/*
 * Holds one key and value string pair, mapped by Gson from JSON.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class EntryInfo (
        @SerializedName("key")
        val key: String,
        @SerializedName("value")
        val value: String
)
