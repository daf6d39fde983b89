/*
 * Builds the JSON login body from phone and PIN; Gson writes fcmToken under the key pushToken.
 */
package com.solvonia.ke.microloans.network.jsons

import app.dto.LoginRequestDto
import app.phone.LoginData
import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName(value = "mobilePhone") val mobilePhone: String,
    @SerializedName(value = "pin") val pin: String,
    @SerializedName(value = "deviceInfo") val deviceInfo: DeviceInfo? = null,
    @SerializedName(value = "referralUrl") val referralUrl: String? = null,
    @SerializedName(value = "pushToken") val fcmToken: String? = null,
    @SerializedName(value = "isPalmads") val isPalmads: Boolean = false,
    @SerializedName(value = "source") val source: String = "zenka_www",
) {
    /**
     * Takes login and pin from the dto, wraps LoginData in DeviceInfo only when it is non-null,
     * and leaves isPalmads and source at their declared defaults.
     */
    constructor(dto: LoginRequestDto, c: LoginData?, referralUrl: String? = null, fcmToken: String? = null)
            : this(
        dto.login,
        dto.pin,
        c?.let { DeviceInfo(it) },
        referralUrl,
        fcmToken)
}
