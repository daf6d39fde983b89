/*
 * Gson model of a registration reply, which can also be built from a pending registration reply.
 */
package com.solvonia.ke.microloans.network.jsons

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("accessToken")
    val accessToken: String,
    @SerializedName("phoneVerificationRequired")
    val phoneVerificationRequired: Boolean = false,
    val profile: UserProfile,
    val activeLoan: ActiveLoan?,
    @SerializedName("referralSummary")
    val referralSummary: ReferralSummary?
) {
    /**
     * Copies the token, flag and profile from the pending reply, throwing if its profile is null;
     * the loan and referral summary stay null.
     */
    constructor(pr: PendingRegisterResponse):
            this(
                pr.accessToken,
                pr.phoneVerificationRequired,
                pr.profile!!,
                null,
                null
            )
}
