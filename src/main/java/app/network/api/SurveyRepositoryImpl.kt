/*
 * Picks the endpoint from riskSurveyKey alone: when it is null, getSurvey(key) calls surveys/key,
 * otherwise risk-survey/key, always with the caller's key and never riskSurveyKey.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.Survey
import io.reactivex.Single

class SurveyRepositoryImpl(
        private val api: SurveyApi,
        private val riskSurveyKey: String?
) : SurveyRepository {

    override fun getSurvey(key: String): Single<Survey> =
        if (riskSurveyKey == null) {
            api.getSurvey(key)
        } else {
            api.getRiskSurvey(key)
        }
}
