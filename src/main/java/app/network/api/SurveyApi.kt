/*
 * Loads a Survey by key from either surveys/{key} or risk-survey/{key}; SurveyRepositoryImpl picks
 * between them.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.Survey
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface SurveyApi {
    @GET("surveys/{key}")
    fun getSurvey(@Path("key") key: String): Single<Survey>

    @GET("risk-survey/{key}")
    fun getRiskSurvey(@Path("key") key: String): Single<Survey>
}
