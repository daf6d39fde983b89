/*
 * Defines the registration request body that Gson writes to JSON. The primary constructor takes
 * every field directly. The secondary constructor fills them from a RegisterModelDto plus optional
 * device, referral, push-token and blackbox values. It also turns the DTO's consent map into a
 * list through the private companion helper. Several properties are sent under JSON keys that
 * differ from their Kotlin names.
 */
package com.solvonia.ke.microloans.network.jsons

import com.solvonia.data.user.ConsentInfo
import com.google.gson.annotations.SerializedName as JsonKey
import app.phone.LoginData
import promo.isNewPromoCode
import app.dto.RegisterModelDto

/**
 * Gson uses the JsonKey names, so refferalUrl goes out as referralUrl, fcmToken as pushToken,
 * iovation as blackbox, and question and answer as securityQuestion and securityAnswer.
 * impactedByCoronavirus and consents have no defaults, so every caller of the primary constructor
 * must pass them, even though impactedByCoronavirus is nullable.
 */
data class Register(
    @JsonKey("fillUpDuration")
    val fillUpDuration: Int,
    @JsonKey("firstName")
    val firstName: String,
    @JsonKey("lastName")
    val lastName: String,
    @JsonKey("mobilePhone")
    val mobilePhone: String,
    @JsonKey("nationalId")
    val nationalId: String,
    @JsonKey("pin")
    val pin: String,
    @JsonKey("test")
    val test: Boolean,
    @JsonKey("securityQuestion")
    val question: String,
    @JsonKey("securityAnswer")
    val answer: String,
    @JsonKey("language")
    val language: String = "en",
    @JsonKey("googleProduct")
    val googleProduct: Boolean,
    @JsonKey("promoCode")
    val promoCode: String = "",
    @JsonKey("deviceInfo")
    val deviceInfo: DeviceInfo? = null,
    @JsonKey("referralUrl")
    val refferalUrl: String? = null,
    @JsonKey("pushToken")
    val fcmToken: String? = null,
    @JsonKey("blackbox")
    val iovation: String? = null,
    @JsonKey("email")
    val email: String? = null,
    @JsonKey("isPalmads")
    val isPalmads: Boolean = false,
    @JsonKey("source")
    val source: String = "examplelend_www",
    @JsonKey("educationLevel")
    val educationLevel: String = "",
    @JsonKey("sourceOfIncome")
    val sourceOfIncome: String = "",
    @JsonKey("monthlyNetIncome")
    val monthlyNetIncome: String = "",
    @JsonKey("impactedByCoronavirus")
    val impactedByCoronavirus: Boolean?,
    @JsonKey("consents")
    val consents: List<ConsentInfo>
) {

    /**
     * Builds the payload from a RegisterModelDto. test is always false, and language and source
     * keep their defaults. A null or blank email becomes null. The promo code is sent only when
     * dto.isNewPromoCode() holds, otherwise it is empty. deviceInfo stays null without loginData.
     */
    constructor (
        dto: RegisterModelDto,
        googleProduct: Boolean = false,
        loginData: LoginData? = null,
        refferalUrl: String? = null,
        fcmToken: String? = null,
        iovation: String? = null
    ) : this(
        fillUpDuration = dto.time,
        firstName = dto.name,
        lastName = dto.surname,
        mobilePhone = dto.mobilePhone,
        nationalId = dto.nationalId,
        pin = dto.pin,
        test = false,
        question = dto.securityQuestion,
        answer = dto.securityAnswer,
        googleProduct = googleProduct,
        promoCode = if (dto.isNewPromoCode()) dto.promoCode else "",
        deviceInfo = loginData?.let { DeviceInfo(it) },
        refferalUrl = refferalUrl,
        fcmToken = fcmToken,
        iovation = iovation,
        email = if (dto.email.isNullOrBlank()) null else dto.email,
        educationLevel = dto.educationLevel,
        sourceOfIncome = dto.sourceOfIncome,
        monthlyNetIncome = dto.netMonthlyIncome,
        impactedByCoronavirus = dto.impactedByCoronavirus,
        consents = dto.consents.toConsentInfos()
    )

    /**
     * The helper lives in the companion because the secondary constructor's delegation to
     * this(...) runs before the instance exists, so it cannot call instance members.
     */
    companion object {

        // Makes one ConsentInfo per map entry, pairing the key's type with its flag, in the map's
        // iteration order; an empty map yields an empty list. For example, {X to true, Y to false}
        // gives [ConsentInfo(X.type, true), ConsentInfo(Y.type, false)].
        private fun Map<Consent, Boolean>.toConsentInfos(): List<ConsentInfo> {
            val infos = mutableListOf<ConsentInfo>()
            this.forEach { onEach -> infos.add(ConsentInfo(onEach.key.type, onEach.value)) }
            return infos
        }
    }
}
