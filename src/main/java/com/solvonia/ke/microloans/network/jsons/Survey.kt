/*
 * Gson model of a survey: its key, name and questions.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class Survey(
    @SerializedName("key")
    val key: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("questions")
    val questions: List<SurveyQuestion>
)
