/*
 * Display form of a survey question whose title carries a number prefix.
 */
package com.solvonia.ke.microloans.network.jsons

data class SurveyQuestionDto(
    val key: String,
    val answers: List<String>,
    val title: String
){
    /**
     * Keeps key and answers and drops answer; id 3 with text "Age?" gives title "3. Age?".
     */
    constructor(json: SurveyQuestion, id: Int) : this(
        json.key,json.answers,"$id. ${json.text}"
    )
}
