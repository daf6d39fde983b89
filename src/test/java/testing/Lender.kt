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

/** A call on the stand-in lender's API as the user with this token; returns the answer's body. */
fun lenderCall(path: String, token: String, json: String? = null): String {
    val request = Request.Builder().url(LenderServer.baseUrl() + path).header("Authorization", "Bearer $token")
    json?.let { request.post(it.toRequestBody("application/json".toMediaType())) }
    return OkHttpClient().newCall(request.build()).execute().use {
        check(it.isSuccessful) { "$path: ${it.code} ${it.body?.string()}" }
        it.body!!.string()
    }
}

/** The user verifies the phone, gets a credit limit and takes a loan of 1000 for 30 days, paid out. */
fun activeLoan(phone: String, token: String) {
    lenderCall("phone-verification/send-code", token, "{}")
    lenderCall("phone-verification/verify-phone", token, """{"code":"${LenderServer.lastVerificationCode(phone)}"}""")
    repeat(2) { lenderCall("credit-limit", token, "{}") }
    lenderCall("accept-offer", token, """{"principal":1000,"term":30}""")
    LenderServer.payOutLoan(phone)
}

/** A friend registers with this promo code and repays a first loan: the referrer earns a bonus. */
fun friendRepaysFirstLoan(promoCode: String, phone: String, nationalId: String) {
    val form = """{"mobilePhone":"$phone","firstName":"Baraka","lastName":"Mwangi","nationalId":"$nationalId","pin":"1234",
        "securityQuestion":"q","securityAnswer":"a","promoCode":"$promoCode","consents":[{"type":"TERMS_AND_CONDITIONS","value":true}]}"""
    val response = OkHttpClient().newCall(Request.Builder().url(LenderServer.baseUrl() + "registration")
        .post(form.toRequestBody("application/json".toMediaType())).build()).execute().use { it.body!!.string() }
    val token = JsonParser.parseString(response).asJsonObject["accessToken"].asString
    LenderServer.completeRegistration(phone)
    activeLoan(phone, token)
    lenderCall("repay-loan", token, """{"fullRepayment":true}""")
}

/** Clicks the view showing this text, or the nearest ancestor that takes clicks. */
fun android.view.View.clickText(text: String) {
    fun find(v: android.view.View): android.view.View? = when {
        v is android.widget.TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    var v: android.view.View? = find(this) ?: throw AssertionError("no view shows \"$text\"")
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? android.view.View
    v!!.performClick()
}

/** The texts this view and the views inside it show, in layout order. */
fun android.view.View.texts(): List<String> = when (this) {
    is android.widget.TextView -> listOf(text.toString())
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The loans screen of a user who logged in (the token in the app's store), with the settings the splash loads. */
fun loansScreenOf(token: String): com.solvonia.ke.microloans.loans.LoansActivity {
    val koin = org.koin.core.context.GlobalContext.get()
    koin.get<auth.flow.TokenStore>().setToken(token)
    koin.get<app.settings.SettingsManager>().loadSettings()
    val activity = org.robolectric.Robolectric.buildActivity(com.solvonia.ke.microloans.loans.LoansActivity::class.java).setup().get()
    runLooper(seconds = 2)
    return activity
}

/** Opens an entry of the loans screen's bottom menu, as a user does: the menu first, then the entry. */
fun com.solvonia.ke.microloans.loans.LoansActivity.openMenuEntry(title: String) {
    findViewById<android.view.View>(com.zenkafinance.microloans.R.id.menuButton).performClick()
    runLooper(seconds = 1)
    window.decorView.clickText(title)
    runLooper(seconds = 3)
}
