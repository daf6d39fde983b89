/*
 * Carries a top-up principal that Gson writes under "principal"; the second constructor copies it
 * from a TopUpDto.
 */
package com.solvonia.ke.microloans.network.jsons

import app.dto.TopUpDto
import com.google.gson.annotations.SerializedName

data class TopUpLoan(
    @SerializedName("principal")
    val principal: Double
) {
    constructor(principal: TopUpDto) : this(principal.principal)
}
