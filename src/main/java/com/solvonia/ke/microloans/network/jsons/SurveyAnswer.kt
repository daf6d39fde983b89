/*
 * One typed answer, with its question's key and title.
 */
package com.solvonia.ke.microloans.network.jsons

data class SurveyAnswer(
    val answer: String,
    val key: String,
    val text: String
)
