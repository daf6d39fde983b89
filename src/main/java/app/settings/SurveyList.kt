package app.settings

/** The survey keys SurveyRepository stores in preferences. */
data class SurveyList(val surveys: List<String>)
