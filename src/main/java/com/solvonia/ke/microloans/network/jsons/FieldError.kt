/*
 * One field-level error inside an Error, giving the field name, its message and a code.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class FieldError (
        @SerializedName("field")
        val field: String,

        @SerializedName("message")
        val message: String,

        @SerializedName("code")
        val code: String
)
