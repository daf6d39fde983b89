package com.solvonia.ke.microloans.network.jsons

import app.dto.TopUpDto
import u8.c_2

data class TopUpLoan(
    @c_2("principal")
    val principal: Double
) {
    /**
     * Takes only the principal from a TopUpDto.
     */
    constructor(principal: TopUpDto) : this(principal.principal)
}
