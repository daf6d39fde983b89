/*
 * Gson model whose question property is read from the JSON key "questions".
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName as c_2

data class Question(
    @field:c_2("questions")
    val question: String
)
