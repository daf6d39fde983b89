/*
 * Holds one survey question read from JSON; Gson binds each property through the aliased
 * SerializedName annotation.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName as c_2

data class SurveyQuestion(
    @c_2("answer")
    val answer: String,
    @c_2("answers")
    val answers: List<String>,
    @c_2("key")
    val key: String,
    @c_2("text")
    val text: String
)
