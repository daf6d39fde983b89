package com.solvonia.ke.microloans.start.register

import app.dto.RegisterRequest
import com.solvonia.ke.microloans.network.jsons.Consent
import consents.ConsentChecker

internal object ConsentsAppliedHandler : (RegisterRequest, List<Consent>) -> RegisterRequest{
    /**
     * Passes straight through to ConsentChecker.applyConsents. Use the returned request as the
     * result.
     */
    override fun invoke(registerDto: RegisterRequest, consents: List<Consent>): RegisterRequest {
        return ConsentChecker.applyConsents(registerDto, consents)
    }

}
