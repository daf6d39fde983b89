/*
 * Gson body pairing a survey key with its list of answered PostQuestion entries.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName as c_2

data class PostSurvey(
    @field:c_2("key")
    val key: String,
    @field:c_2("questions")
    val questions: List<PostQuestion>
)
