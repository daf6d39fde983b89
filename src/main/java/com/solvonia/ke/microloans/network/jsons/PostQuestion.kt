/*
 * Gson body for one answered question; the extra constructor copies a SurveyAnswer's answer, key
 * and text.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName as c_2

data class PostQuestion(
    @field:c_2("answer")
    val answer: String,
    @field:c_2("key")
    val key: String,
    @field:c_2("text")
    val text: String
) {
    constructor(answer: SurveyAnswer) : this(answer.answer, answer.key, answer.text)
}
