/*
 * Holds only the access token, read from the JSON key accessToken.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class PendingRegisterResult(
    @SerializedName("accessToken") val accessToken: String,
)
