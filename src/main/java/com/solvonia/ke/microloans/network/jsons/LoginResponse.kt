/*
 * Carries a login reply that Gson fills from JSON, one property for each key named in its
 * @SerializedName annotation.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

/**
 * The property pendingApplication is read from the key activeApplication, so renaming either side
 * breaks that mapping. The nullable properties are the ones typed to allow a missing value.
 */
data class LoginResponse(
    @SerializedName("accessToken") val accessToken: String,
    @SerializedName("phoneVerificationRequired") val phoneVerificationRequired: Boolean = false,
    @SerializedName("profile") val profile: UserProfile,
    @SerializedName("activeLoan") val activeLoan: ActiveLoan?,
    @SerializedName("extensionOffers") val extensionOffers: List<ExtensionOffer>?,
    @SerializedName("topUpOffer") val topUpOffer: TopUpOffer?,
    @SerializedName("referralSummary") val referralSummary: ReferralSummary?,
    @SerializedName("topUpSettings") val topUpSettings: TopUpSettings,
    @SerializedName("activeApplication") val pendingApplication: PendingApplication?,
    @SerializedName("lastSynchronization") val lastSynchronization: LastSynchronization,
    @SerializedName("chatbotToken") val chatbotToken: String
)
