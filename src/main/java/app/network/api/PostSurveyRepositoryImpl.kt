/*
 * Routes survey submission by whether riskSurveyKey is present: null posts to surveys, any
 * non-null value posts to risk-survey, and the key itself is never sent.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.PostSurvey
import io.reactivex.Completable

class PostSurveyRepositoryImpl(
        private val api: PostSurveyApi,
        private val riskSurveyKey: String?
) : PostSurveyRepository {

    override fun postSurvey(survey: PostSurvey): Completable =
        if (riskSurveyKey == null) {
            api.postSurvey(survey)
        } else {
            api.postRiskSurvey(survey)
        }
}
