/*
 * Posts a NewPin body to change-pin; the Completable carries only success or error, no payload.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.NewPin
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface ChangePinApi {
    @POST("change-pin")
    fun changePin(@Body newPin: NewPin): Completable
}
