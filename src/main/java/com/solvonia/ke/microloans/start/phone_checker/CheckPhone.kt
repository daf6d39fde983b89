/*
 * Abstracts the asynchronous phone check, emitting one PhoneCheckResult per queried number.
 */
package com.solvonia.ke.microloans.start.phone_checker

import com.solvonia.ke.microloans.network.jsons.PhoneCheckResult
import io.reactivex.Single

interface CheckPhone {
    fun checkPhone(phone: String): Single<PhoneCheckResult>
}
