/*
 * Gson model of an error body: a code, an optional message, and the list of per-field errors.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class Error (
        @SerializedName("code")
        val code: String,

        @SerializedName("message")
        val message: String?,

        @SerializedName("fieldErrors")
        val fieldErrors: List<FieldError>
)
