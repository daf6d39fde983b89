package com.solvonia.ke.microloans.network.jsons

import dto.NewPinDto

import com.google.gson.annotations.SerializedName

data class NewPin(
        @SerializedName("newPin")
        val newPin: String
) {
    /**
     * Copies only newPin from the dto. Serialization still uses the "newPin" key.
     */
    constructor(dto: NewPinDto) : this(dto.newPin)
}
