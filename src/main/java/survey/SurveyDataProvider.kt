/*
 * Declares an asynchronous lookup that loads survey data for a given key.
 */
package survey

import com.solvonia.ke.microloans.network.jsons.SurveysData
import io.reactivex.Single

interface SurveyDataProvider {
    fun fetchSurvey(key: String): Single<SurveysData>
}
