package com.solvonia.ke.microloans.network.jsons

import u8.c_2
import app.dto.CodeVerificationDto

data class VerifyCode(
    @c_2("code")
    val code :String
) {

    /**
     * Copies only the code field from the verification DTO.
     */
    constructor(code: CodeVerificationDto): this(code.code)
}
