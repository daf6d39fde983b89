/*
 * Declares saving a keyed set of survey answers as one completion signal.
 */
package survey

import com.solvonia.ke.microloans.network.jsons.SurveyAnswer
import io.reactivex.Completable

interface SurveySaver {
    fun saveSurvey(data: String, answers: List<SurveyAnswer>): Completable
}
