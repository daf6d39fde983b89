package com.solvonia.ke.microloans.network.jsons

import com.solvonia.data.user.ConsentInfo
import u8.c_2
import app.phone.UserData

data class UserProfile(
    @c_2("firstName")
    val firstName: String,
    @c_2("lastName")
    val lastName: String,
    @c_2("mobilePhone")
    val mobilePhone: String,
    @c_2("nationalId")
    val nationalId: String,
    @c_2("language")
    val language: String,
    @c_2("promoCode")
    val promoCode: String,
    @c_2("securityQuestion")
    val securityQuestion: String,
    @c_2("clientConsents")
    val clientConsents: List<ConsentInfo>?
) {
    /**
     * UserData takes nationalId before mobilePhone, unlike the field order here. Null
     * clientConsents becomes an empty list.
     */
    fun userDataDto() =
        UserData(firstName, lastName, nationalId, mobilePhone, promoCode, clientConsents ?: emptyList())
}
