/*
 * Fetches Settings once; googleProduct is sent as the query value true or false.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.Settings
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface SettingsApi {
    @GET("settings")
    fun getSettings(@Query("googleProduct") googleProduct: Boolean): Single<Settings>
}
