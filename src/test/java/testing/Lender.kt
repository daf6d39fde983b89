package testing

import android.app.Activity
import android.os.Looper
import android.telephony.SubscriptionManager
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.solvonia.ke.microloans.start.phone_checker.CheckPhoneFragment
import com.solvonia.ke.microloans.start.start.StartFragment
import com.solvonia.ke.microloans.start.start.di.providePermissions
import com.solvonia.ke.microloans.start.start.privacypolicydialog.PrivacyPolicyDialog
import com.zenkafinance.microloans.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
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

/** The fragments the activity shows, with their child fragments (dialogs included). */
fun FragmentActivity.shown(): List<Fragment> =
    supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

/** Runs the looper until a resumed fragment of type T shows (10 s unless told). */
inline fun <reified T : Fragment> FragmentActivity.awaitFragment(seconds: Int = 10): T = try {
    runUntil(T::class.java.simpleName, seconds) { shown().filterIsInstance<T>().firstOrNull { it.isResumed } }
} catch (e: IllegalStateException) {
    error("${e.message}; shown: ${shown().map { it.javaClass.simpleName }}")
}

/** Runs the looper until the condition holds (the seconds given at most). */
fun <T> runUntil(what: String, seconds: Int = 10, value: () -> T?): T {
    repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        value()?.let { return it }
        Thread.sleep(100)
    }
    error("timed out waiting for $what")
}

/** The controller of the activity launchToThePhoneCheck started, to take it through its lifecycle as Android does. */
lateinit var launched: ActivityController<out Activity>

/**
 * Launches the manifest's launcher activity on a phone with one SIM (no number on it) and the
 * start permissions granted, accepts the privacy policy, and opens the phone check with Get started.
 */
fun launchToThePhoneCheck(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(*providePermissions().toTypedArray())
    shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
        SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("89254000001").buildSubscriptionInfo())
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    launched = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup()
    val activity = launched.get() as FragmentActivity
    activity.awaitFragment<StartFragment>()
    val policy = activity.shown().first { it is PrivacyPolicyDialog }.requireView()
    policy.findViewById<View>(R.id.scrollToBottomButton).performClick()
    policy.findViewById<CheckBox>(R.id.privacy_policy_cb).performClick()
    policy.findViewById<View>(R.id.acceptButton).performClick()
    runUntil("the policy closed") { activity.shown().none { it is PrivacyPolicyDialog }.takeIf { it } }
    activity.findViewById<View>(R.id.btnStart).performClick()
    activity.awaitFragment<CheckPhoneFragment>()
    return activity
}

/** Types the number on the phone check; returns the screen once the check has settled. */
fun FragmentActivity.typePhone(phone: String): View {
    val view = awaitFragment<CheckPhoneFragment>().requireView()
    view.findViewById<EditText>(R.id.phoneNumberEditTextLayout).setText(phone)
    runLooper(1)
    return view
}

/** A registered user with a verified phone whose loan the stand-in lender approved and paid out; returns their token. */
fun activeLoanUser(phone: String, nationalId: String, principal: Int = 1000, term: Int = 14): String {
    val token = verifiedUser(phone, nationalId)
    LenderServer.recalculateCreditLimit(phone)
    lenderCall("accept-offer", token, """{"principal":$principal,"term":$term}""")
    LenderServer.payOutLoan(phone)
    return token
}

/** A registered user who verified their phone by the lender's SMS code; returns their token. */
fun verifiedUser(phone: String, nationalId: String): String {
    val token = registeredUser(phone, nationalId)
    lenderCall("phone-verification/send-code", token, "{}")
    lenderCall("phone-verification/verify-phone", token, """{"code":"${LenderServer.lastVerificationCode(phone)}"}""")
    return token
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
