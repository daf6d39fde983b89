/*
 * Submits a survey without letting callers see which endpoint receives it.
 */
package app.network.api

import com.solvonia.ke.microloans.network.jsons.PostSurvey
import io.reactivex.Completable

interface PostSurveyRepository {
    fun postSurvey(survey: PostSurvey): Completable
}
