/*
 * Defines the registration call: a form goes in and the next flow step comes out.
 */
package com.solvonia.ke.microloans.start.register.vm

import auth.flow.FragmentStep
import app.dto.RegisterModelDto
import io.reactivex.Single

interface RegisterInteractor {
    fun register(registerRequest: RegisterModelDto): Single<FragmentStep>

}
