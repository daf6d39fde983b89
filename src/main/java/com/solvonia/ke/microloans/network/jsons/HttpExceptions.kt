/*
 * Gson wrapper for an error body whose one error field holds an Error.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class HttpExceptions (
        @SerializedName("error")
        val error: Error
)
