/*
 * Retrofit GET to login/validate, the login counterpart of CheckPhoneApi, sending the number as
 * the mobilePhone query parameter.
 */
package com.solvonia.ke.microloans.start.phone_checker

import com.solvonia.ke.microloans.network.jsons.PhoneCheckResult
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CheckPhoneLoginApi {

    @GET("login/validate")
    fun checkPhone(@Query("mobilePhone") phone: String): Single<PhoneCheckResult>
}
