/*
 * Posts a ResetPin body to reset-pin and signals only completion or error.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.ResetPin
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface ResetPinApi {
    @POST("reset-pin")
    fun resetPin(@Body resetPin: ResetPin): Completable
}
