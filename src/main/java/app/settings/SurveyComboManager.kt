package app.settings

import app.loan2.Clearable

/** The surveys the server asked the user to fill in: saved, offered one at a time, dismissed. */
interface SurveyComboManager : SurveyFeed, Clearable {
    fun saveSurveys(surveys: List<String>)

    fun hasSurveys(): Boolean
}
