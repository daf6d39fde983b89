/*
 * Contract for sending a login request and getting back the next auth-flow step.
 */
package com.solvonia.ke.microloans.start.login.vm

import app.dto.LoginRequestDto
import auth.flow.FragmentStep
import io.reactivex.Single

interface  LoginInteractor {

    fun login(loginRequest: LoginRequestDto): Single<FragmentStep>
}
