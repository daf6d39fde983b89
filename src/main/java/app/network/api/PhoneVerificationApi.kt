/*
 * Groups two phone-verification endpoints: changePhone submits a MobilePhone and verifyPhone
 * submits a VerifyCode, and both report only completion or failure, with no response body.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.MobilePhone
import com.solvonia.ke.microloans.network.jsons.VerifyCode
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PhoneVerificationApi {
    @POST("phone-verification/change-phone")
    fun changePhone(@Body request: MobilePhone): Completable

    @POST("phone-verification/verify-phone")
    fun verifyPhone(@Body request: VerifyCode): Completable
}
