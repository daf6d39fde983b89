/*
 * Maps a stored SurveyList to its list of survey keys.
 */
package app.settings

internal object SurveyListSelector : (SurveyList) -> List<String> {
    override fun invoke(surveyList: SurveyList) = surveyList.surveys
}
