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

/** A registered user with a verified phone whose loan the stand-in lender approved and paid out; returns their token. */
fun activeLoanUser(phone: String, nationalId: String, principal: Int = 1000, term: Int = 14): String {
    val token = registeredUser(phone, nationalId)
    fun post(path: String, body: String) = OkHttpClient().newCall(Request.Builder().url(LenderServer.baseUrl() + path)
        .header("Authorization", "Bearer $token").post(body.toRequestBody("application/json".toMediaType())).build()).execute().close()
    post("phone-verification/send-code", "{}")
    post("phone-verification/verify-phone", """{"code":"${LenderServer.lastVerificationCode(phone)}"}""")
    LenderServer.recalculateCreditLimit(phone)
    post("accept-offer", """{"principal":$principal,"term":$term}""")
    LenderServer.payOutLoan(phone)
    return token
}
