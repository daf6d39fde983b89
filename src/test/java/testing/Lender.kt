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

/** A registered user who verified their phone by the lender's SMS code; returns their token. */
fun verifiedUser(phone: String, nationalId: String): String {
    val token = registeredUser(phone, nationalId)
    fun post(path: String, body: String) = OkHttpClient().newCall(
        Request.Builder().url(LenderServer.baseUrl() + path).header("Authorization", "Bearer $token")
            .post(body.toRequestBody("application/json".toMediaType())).build()
    ).execute().close()
    post("phone-verification/send-code", "{}")
    post("phone-verification/verify-phone", """{"code":"${LenderServer.lastVerificationCode(phone)}"}""")
    return token
}

/**
 * The token kept as the app's login keeps it (TokenWriter), then LoansActivity started as
 * LoansRedirectStep starts it; frames run with the clock (the pending screen's coin never stops).
 */
fun loansScreenAfterLogin(token: String): org.robolectric.android.controller.ActivityController<com.solvonia.ke.microloans.loans.LoansActivity> {
    org.robolectric.shadows.ShadowChoreographer.setPaused(true)
    org.koin.core.context.GlobalContext.get().get<auth.flow.TokenWriter>().setToken(token)
    return org.robolectric.Robolectric.buildActivity(com.solvonia.ke.microloans.loans.LoansActivity::class.java).setup()
}

/** The screen that fragmentContainer shows. */
fun androidx.fragment.app.FragmentActivity.screen(): String? =
    supportFragmentManager.findFragmentById(com.zenkafinance.microloans.R.id.fragmentContainer)?.javaClass?.simpleName
