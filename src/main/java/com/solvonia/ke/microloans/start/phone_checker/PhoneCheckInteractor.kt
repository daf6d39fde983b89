/*
 * Accepts phone numbers through checkPhone, publishes their outcomes on phoneStream, and is shut
 * down once with done.
 */
package com.solvonia.ke.microloans.start.phone_checker

import com.solvonia.ke.microloans.network.jsons.PhoneNumber
import com.solvonia.ke.microloans.network.jsons.ProceedResult
import io.reactivex.Flowable

interface PhoneCheckInteractor {
    fun checkPhone(phoneNumber: PhoneNumber)
    fun done()
    fun phoneStream(): Flowable<ProceedResult>
}
