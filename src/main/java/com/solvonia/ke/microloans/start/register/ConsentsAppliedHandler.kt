/*
 * Maps a register DTO and a consent list to whatever resetConsents returns for them, and keeps no
 * state between calls.
 */
package com.solvonia.ke.microloans.start.register

import app.dto.RegisterModelDto
import com.solvonia.ke.microloans.network.jsons.Consent
import app.extend.resetConsents

internal object ConsentsAppliedHandler : (RegisterModelDto, List<Consent>) -> RegisterModelDto{
    override fun invoke(registerDto: RegisterModelDto, consents: List<Consent>): RegisterModelDto {
        return registerDto.resetConsents(consents)
    }

}
