/*
 * Holds an application's requested principal, term and status. The property surveyKey is read from
 * the JSON key requiredRiskSurveyKey.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class PendingApplication(
    @SerializedName("requestedPrincipal") val requestedPrincipal: Double,
    @SerializedName("requestedTerm") val requestedTerm: Int,
    @SerializedName("status") val status: String,
    @SerializedName("requiredRiskSurveyKey") val surveyKey: String? = null
)
