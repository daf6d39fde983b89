/*
 * Posts the same Register body type as RegisterApi, but to register/unfinished, and returns only
 * completion or failure.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.Register
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface UnfinishedRegisterApi {
    @POST("register/unfinished")
    fun registerUnfinished(@Body register: Register): Completable
}
