/*
 * Abstracts the request for a verification SMS as one Completable.
 */
package com.solvonia.ke.microloans.start.phone_verification.vm

import io.reactivex.Completable

interface SendSmsInteractor {
    fun askForSms(): Completable
}
