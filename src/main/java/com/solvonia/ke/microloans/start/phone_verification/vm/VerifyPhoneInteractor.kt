/*
 * Exposes the two network actions of the code step, confirming a code and replacing the phone
 * number, as Completables.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import app.dto.CodeVerificationDto
import io.reactivex.Completable

interface VerifyPhoneInteractor {
    fun verifyPhone(dto: CodeVerificationDto): Completable
    fun changePhoneNumber(number: String): Completable
}
