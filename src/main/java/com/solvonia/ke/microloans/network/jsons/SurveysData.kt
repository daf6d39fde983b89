/*
 * Groups a survey's title, key and questions; needed keys default to empty.
 */
package com.solvonia.ke.microloans.network.jsons

data class SurveysData(
    val title: SurveyTitleData,
    val key: String,
    val questions: List<SurveyView>,
    val listOfNeededKeys: List<String> = emptyList()
)
