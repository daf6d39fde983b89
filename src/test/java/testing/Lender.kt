package testing

import android.os.Looper
import com.google.gson.JsonParser
import lender.LenderServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Registers a user with the stand-in lender, whose back office accepts them; returns their token. */
fun registeredUser(phone: String, nationalId: String): String {
    val form = """{"mobilePhone":"$phone","firstName":"Amina","lastName":"Otieno","nationalId":"$nationalId",
        "pin":"1234","securityQuestion":"q","securityAnswer":"a","consents":[{"type":"TERMS_AND_CONDITIONS","value":true}]}"""
    val request = Request.Builder().url(LenderServer.baseUrl() + "registration")
        .post(form.toRequestBody("application/json".toMediaType())).build()
    val token = OkHttpClient().newCall(request).execute().use {
        JsonParser.parseString(it.body!!.string()).asJsonObject["accessToken"].asString
    }
    LenderServer.completeRegistration(phone)
    return token
}

/** Lets the main looper run while the app's background threads work. */
fun runLooper(seconds: Int) = repeat(seconds * 10) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    Thread.sleep(100)
}

/**
 * A registered user with a verified phone (earning above 60,000: a limit of 12,000) who has applied for
 * [principal] over 30 days, straight through the stand-in lender's API; returns their token. Above 10,000
 * the lender asks for the risk survey first.
 */
fun userWithApplication(phone: String, nationalId: String, principal: Int): String {
    fun post(path: String, body: String, token: String? = null) = OkHttpClient().newCall(
        Request.Builder().url(LenderServer.baseUrl() + path).post(body.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
    ).execute().use { it.body!!.string() }
    val token = JsonParser.parseString(post("registration", """{"mobilePhone":"$phone","firstName":"Amina",
        "lastName":"Otieno","nationalId":"$nationalId","pin":"1234","securityQuestion":"q","securityAnswer":"a",
        "monthlyNetIncome":"Above 60,000","consents":[{"type":"TERMS_AND_CONDITIONS","value":true}]}""")).asJsonObject["accessToken"].asString
    LenderServer.completeRegistration(phone)
    post("phone-verification/send-code", "{}", token)
    post("phone-verification/verify-phone", """{"code":"${LenderServer.lastVerificationCode(phone)}"}""", token)
    LenderServer.recalculateCreditLimit(phone)
    post("accept-offer", """{"principal":$principal,"term":30}""", token)
    return token
}
