/*
 * Loads a survey by key without letting callers see which endpoint serves it.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.Survey
import io.reactivex.Single

interface SurveyRepository {
    fun getSurvey(key: String): Single<Survey>
}
