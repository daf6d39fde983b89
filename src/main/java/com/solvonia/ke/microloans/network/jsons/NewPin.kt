/*
 * Request body for a new PIN, which can be built straight from a PinDto's pin.
 */
package com.solvonia.ke.microloans.network.jsons

import app.dto.PinDto

import com.google.gson.annotations.SerializedName

data class NewPin(
        @SerializedName("newPin")
        val newPin: String
) {
    constructor(dto: PinDto) : this(dto.pin)
}
