/*
 * Retrofit GET to registration/validate, passing the number as the mobilePhone query parameter and
 * emitting one parsed result.
 */
package com.solvonia.ke.microloans.start.phone_checker

import com.solvonia.ke.microloans.network.jsons.PhoneCheckResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CheckPhoneApi {

    @GET("registration/validate")
    fun checkPhone(@Query("mobilePhone") phone: String): Single<PhoneCheckResult>
}
