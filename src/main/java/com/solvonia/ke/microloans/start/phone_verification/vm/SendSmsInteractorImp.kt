/*
 * Forwards the SMS request straight to SmsApi, adding no scheduling or error handling.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import app.network.api.SmsApi
import io.reactivex.Completable

class SendSmsInteractorImp(
    private val api: SmsApi
) : SendSmsInteractor {

    override fun askForSms(): Completable {
        return api.askForSms()
    }


}
