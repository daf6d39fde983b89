/*
 * Holds a user's profile as a Gson-mapped JSON body and converts it into a UserData value.
 */
package com.solvonia.ke.microloans.network.jsons

import com.solvonia.data.user.ConsentInfo
import com.google.gson.annotations.SerializedName
import app.phone.UserData

data class UserProfile(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("mobilePhone")
    val mobilePhone: String,
    @SerializedName("nationalId")
    val nationalId: String,
    @SerializedName("language")
    val language: String,
    @SerializedName("promoCode")
    val promoCode: String,
    @SerializedName("securityQuestion")
    val securityQuestion: String,
    @SerializedName("clientConsents")
    val clientConsents: List<ConsentInfo>?
) {
    /**
     * Passes nationalId before mobilePhone, so the argument order differs from the field order; a
     * null clientConsents becomes an empty list, and language and securityQuestion are not carried
     * over.
     */
    fun userDataDto() =
        UserData(firstName, lastName, nationalId, mobilePhone, promoCode, clientConsents ?: emptyList())
}
