/*
 * Maps a reply from JSON. The unannotated profile property reads the key of the same name.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class PendingRegisterResponse(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("phoneVerificationRequired") val phoneVerificationRequired: Boolean = false,
    val profile: UserProfile?,
    @SerializedName("status") val status: String,
) {
    /**
     * True only for the exact, case-sensitive status SUCCESS.
     */
    val isSuccess get() = status == "SUCCESS"
}
