/*
 * Adapts interactor calls to PhoneVerificationApi by wrapping each argument in the body type the
 * API takes, and returns the API's Completable unchanged.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import app.network.api.PhoneVerificationApi
import com.solvonia.ke.microloans.network.jsons.MobilePhone
import com.solvonia.ke.microloans.network.jsons.VerifyCode
import app.dto.CodeVerificationDto
import io.reactivex.Completable

class VerifyPhoneInteractorImp(private val api: PhoneVerificationApi)
    : VerifyPhoneInteractor {

    override fun changePhoneNumber(number: String): Completable {
        // The number is wrapped exactly as given; nothing here formats or checks it.
        return api.changePhone(MobilePhone(number))
    }

    override fun verifyPhone(dto: CodeVerificationDto): Completable {
        return api.verifyPhone(VerifyCode(dto))
    }
}
