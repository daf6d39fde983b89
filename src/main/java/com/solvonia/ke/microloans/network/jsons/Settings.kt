/*
 * Gson model of app settings; the screen-recording flag and consent list are nullable, so callers
 * must handle a reply that omits them.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("calculatorOptions")
    val calculatorOptions: CalculatorOptions,
    @SerializedName("locales")
    val locales: List<Locale>,
    @SerializedName("surveys")
    val surveys: List<String>,
    @SerializedName("mgmSettings")
    val mgmSettings: MgmSettings,
    @SerializedName("enableScreenRecording")
    val enableScreenRecording: Boolean?,
    @SerializedName("consents")
    val consents: List<Consent>?
)
