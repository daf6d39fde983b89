/*
 * Wraps a verification code as a JSON body, which can be built directly from a
 * CodeVerificationDto.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName
import app.dto.CodeVerificationDto

data class VerifyCode(
    @SerializedName("code")
    val code :String
) {

    constructor(code: CodeVerificationDto): this(code.code)
}
