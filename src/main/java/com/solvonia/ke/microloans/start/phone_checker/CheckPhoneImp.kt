/*
 * Implements CheckPhone by forwarding each number unchanged to the registration validation API,
 * adding no caching or error handling.
 */
package com.solvonia.ke.microloans.start.phone_checker

import com.solvonia.ke.microloans.network.jsons.PhoneCheckResult
import io.reactivex.Single

class CheckPhoneImp(private val registerCheck: CheckPhoneApi) : CheckPhone {

    override fun checkPhone(phone: String): Single<PhoneCheckResult> = registerCheck.checkPhone(phone)
}
