/*
 * Promo code with optional length bounds; minLength and maxLength are nullable, so either bound
 * may be absent.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class PromoCodeDto(
        @SerializedName("code") val code: String,
        @SerializedName("minLength") val minLength: Int?,
        @SerializedName("maxLength") val maxLength: Int?
)
