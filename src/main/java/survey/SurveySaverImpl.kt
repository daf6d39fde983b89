/*
 * Posts the answers under the given survey key, then dismisses that survey and reloads loan data.
 */
package survey

import app.loan2.LoanViewModel
import app.network.api.PostSurveyRepository
import app.settings.SurveyComboManager
import com.solvonia.ke.microloans.network.jsons.PostQuestion
import com.solvonia.ke.microloans.network.jsons.PostSurvey
import com.solvonia.ke.microloans.network.jsons.SurveyAnswer
import io.reactivex.Completable

class SurveySaverImpl(
    private val postApi: PostSurveyRepository,
    private val surveyComboManager: SurveyComboManager,
    private val userLoanManager: LoanViewModel
) :
    SurveySaver {
    /**
     * The steps run in order, each subscribed only after the previous one completes. If the post
     * fails, neither the dismiss nor the reload is subscribed.
     */
    override fun saveSurvey(data: String, answers: List<SurveyAnswer>): Completable =
        postApi.postSurvey(PostSurvey(data, answers.map { PostQuestion(it) }))
            .andThen(surveyComboManager.dismissSurvey(data))
            .andThen(userLoanManager.reloadData())
}
