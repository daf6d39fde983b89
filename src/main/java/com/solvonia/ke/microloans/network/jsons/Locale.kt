/*
 * Holds one language's data read through Gson: its code and display name, the security questions,
 * and answer lists for education, net income and income source.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

/**
 * The name clashes with java.util.Locale, so a file using both must alias one.
 */
data class Locale(
    @SerializedName("educationLevelAnswers") val educationLevelAnswers: List<String>,
    @SerializedName("language") val language: String,
    @SerializedName("languageName") val languageName: String,
    @SerializedName("netIncomeAnswers") val netIncomeAnswers: List<String>,
    @SerializedName("securityQuestions") val securityQuestions: List<String>,
    @SerializedName("sourceOfIncomeAnswers") val sourceOfIncomeAnswers: List<String>
)
