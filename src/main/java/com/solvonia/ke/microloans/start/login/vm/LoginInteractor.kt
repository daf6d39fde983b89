package com.solvonia.ke.microloans.start.login.vm

import app.dto.LoginRequest2
import auth.flow.FragmentStep
import io.reactivex.Single

interface  LoginInteractor {

    /**
     * Emits one step for the auth flow, or fails with the first error.
     */
    fun login(loginRequest: LoginRequest2): Single<FragmentStep>
}
