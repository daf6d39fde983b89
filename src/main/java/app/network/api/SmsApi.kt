/*
 * Asks the server to send a verification code with a POST that has no body.
 */
package app.network.api

import io.reactivex.Completable
import retrofit2.http.POST

interface SmsApi {
    @POST("phone-verification/send-code")
    fun askForSms(): Completable
}
