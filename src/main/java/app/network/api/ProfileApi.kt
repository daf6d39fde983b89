/*
 * Reads the user profile with a GET to profile, emitted once, and posts an UpdateConsentsRequest
 * to profile/consents, which reports only completion or failure.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.UpdateConsentsRequest
import com.solvonia.ke.microloans.network.jsons.UserProfile
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileApi {
    @GET("profile")
    fun getProfile(): Single<UserProfile>

    @POST("profile/consents")
    fun updateConsents(@Body request: UpdateConsentsRequest): Completable
}
