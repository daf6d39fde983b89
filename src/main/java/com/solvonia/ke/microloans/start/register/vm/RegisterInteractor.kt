package com.solvonia.ke.microloans.start.register.vm

import auth.flow.FragmentStep
import app.dto.RegisterRequest
import io.reactivex.Single

interface RegisterInteractor {
    /**
     * Emits the next flow step on success, and an error otherwise.
     */
    fun register(registerRequest: RegisterRequest): Single<FragmentStep>

}
