/*
 * Turns a survey fetched by key into display data made of a title, one view per question, and the
 * keys of all questions. Questions that carry answers become multi-choice views. The rest become
 * single-question views, and only the final one of those is flagged lastSingleElement.
 */
package survey

import app.network.api.SurveyRepository
import com.solvonia.ke.microloans.network.jsons.MultiChooseSurveyQuestionView
import com.solvonia.ke.microloans.network.jsons.SingleQuestionSurveyQuestionView
import com.solvonia.ke.microloans.network.jsons.SurveyQuestionDto
import com.solvonia.ke.microloans.network.jsons.SurveyTitleData
import com.solvonia.ke.microloans.network.jsons.SurveysData
import io.reactivex.Single

class SurveyDataProviderImpl(
    private val getSurveyApi: SurveyRepository
) : SurveyDataProvider {

    override fun fetchSurvey(key: String): Single<SurveysData> =
        getSurveyApi.getSurvey(key)
            .map { survey ->
                // only the last question without predefined answers gets enabled
                val lastQuestionWithoutAnswers = survey.questions.findLast { it.answers.isEmpty() }
                // When every question has answers, findLast gives null and indexOf gives -1, so no
                // view gets the flag.
                val lastQuestionWithoutAnswersIndex = survey.questions.indexOf(lastQuestionWithoutAnswers)
                SurveysData(
                    title = SurveyTitleData(textOnTilte = survey.name),
                    key = survey.key,
                    questions = survey.questions.map { question ->
                        val questionIndex = survey.questions.indexOf(question)
                        // Numbers are 1-based. For the questions [choice, text, text] they run 1
                        // to 3, and only the view at index 2 is flagged last.
                        val surveyQuestionDto =
                            SurveyQuestionDto(question, questionIndex + 1)
                        if (question.answers?.isNotEmpty() == true) {
                            MultiChooseSurveyQuestionView(surveyQuestionDto)
                        } else {
                            SingleQuestionSurveyQuestionView(
                                surveyQuestionDto,
                                lastSingleElement = questionIndex == lastQuestionWithoutAnswersIndex
                            )
                        }
                    },
                    listOfNeededKeys = survey.questions.map { it.key }
                )
            }
}
