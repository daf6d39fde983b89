/*
 * Gson request body that holds one promo code under the JSON key code.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

class ChangePromoCodeRequest(
        @SerializedName("code")
        val code: String
)
