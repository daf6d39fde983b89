/*
 * Wraps the single text value used as a survey's title.
 */
package com.solvonia.ke.microloans.network.jsons

data class SurveyTitleData(
    val textOnTilte: String
)
