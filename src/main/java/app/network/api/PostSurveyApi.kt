/*
 * Posts the same PostSurvey body type either to surveys or to risk-survey;
 * PostSurveyRepositoryImpl chooses which one is called.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.PostSurvey
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PostSurveyApi {
    @POST("surveys")
    fun postSurvey(@Body survey: PostSurvey): Completable

    @POST("risk-survey")
    fun postRiskSurvey(@Body survey: PostSurvey): Completable
}
