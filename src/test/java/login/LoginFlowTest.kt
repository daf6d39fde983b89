package login

import android.Manifest
import android.os.Looper
import android.telephony.SubscriptionManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.credit.CreditLimitContract
import app.dto.ComboUserData
import app.loan2.UserRepository
import app.phone.ThirdPartyDataSaver
import app.permission.rationale.PermissionRationale
import auth.flow.FragmentStep
import auth.flow.LoansRedirectStep
import auth.flow.TokenReader
import com.solvonia.ke.microloans.start.login.di.loginModule
import com.solvonia.ke.microloans.start.login.vm.LoginViewModelImp
import com.solvonia.ke.microloans.start.login.vm.RegistrationSendCodeHelper
import io.reactivex.Completable
import io.reactivex.Flowable
import lender.LenderServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import origin.OriginManager

/** A registered user logs in with the PIN through the login view model: a wrong one gives the server's error, the right one logs in. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private val phone = "712345678"
    private var saved: ComboUserData? = null

    @Test
    fun registeredUserLogsInWithThePin() {
        registerAndVerify(phone, pin = "2468")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
            listOf(SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("89254").setNumber("+254$phone").buildSubscriptionInfo()))
        loadKoinModules(listOf(loginModule, module {
            single { OriginManager(get()) }
            single { RegistrationSendCodeHelper() }
            single<CreditLimitContract> { NoCreditLimit() }
            single<UserRepository> { SavedUser { saved = it } }
        }))

        val koin = GlobalContext.get()
        val viewModel = koin.get<LoginViewModelImp>()
        val errors = mutableListOf<PermissionRationale>()
        val steps = mutableListOf<FragmentStep>()
        viewModel.exceptionHandling.subscribe { errors += it }
        viewModel.loginProcess.subscribe { steps += it }
        val possible = viewModel.isLoginPossible.test()

        // The phone number comes from the SIM; logging in needs it and a PIN.
        val request = viewModel.getLoginRequestDto().test().apply { await { valueCount() > 0 } }.values().last()
        assertEquals(phone, request.login.takeLast(9))
        viewModel.setLogindDto(request.copy(pin = ""))
        viewModel.setLogindDto(request.copy(pin = "1357"))
        assertEquals(listOf(false, false, true), possible.values())

        // A wrong PIN: the server's error, shown as a dialog.
        viewModel.login()
        await { errors.isNotEmpty() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        errors.single().showFromContext(activity) {}
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Validation failed", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        viewModel.setLogindDto(request.copy(pin = "2468"))
        viewModel.login()
        await { steps.isNotEmpty() }
        assertEquals(LoansRedirectStep(), steps.single())
        assertNotNull(koin.get<TokenReader>().getToken())
        assertEquals(phone, saved!!.userData.phoneNumber.takeLast(9))
        assertTrue(koin.get<ThirdPartyDataSaver>().getImei()!!.startsWith("chat-"))
        // Later requests carry the token: the profile answers only to a logged-in user.
        val profile = koin.get<OkHttpClient>().newCall(Request.Builder().url(LenderServer.baseUrl() + "profile").build()).execute()
        assertEquals(200, profile.code)
    }

    /** Registers through the stand-in server's API, as the register screens would, and verifies the phone. */
    private fun registerAndVerify(phone: String, pin: String) {
        LenderServer.reset()
        val body = JSONObject(mapOf("mobilePhone" to phone, "firstName" to "Amina", "lastName" to "Otieno", "nationalId" to "12345678",
            "pin" to pin, "securityQuestion" to "What is the name of your home town?", "securityAnswer" to "Kisumu")).put(
            "consents", org.json.JSONArray().put(JSONObject(mapOf("type" to "TERMS_AND_CONDITIONS", "value" to true))))
        val token = JSONObject(post("registration", body.toString(), null)).getString("accessToken")
        LenderServer.completeRegistration(phone)
        post("phone-verification/send-code", "{}", token)
        post("phone-verification/verify-phone", JSONObject(mapOf("code" to LenderServer.lastVerificationCode(phone))).toString(), token)
    }

    private fun post(path: String, json: String, token: String?): String {
        val request = Request.Builder().url(LenderServer.baseUrl() + path).post(json.toRequestBody("application/json".toMediaType()))
        token?.let { request.header("Authorization", "Bearer $it") }
        OkHttpClient().newCall(request.build()).execute().use { assertTrue(it.isSuccessful); return it.body!!.string() }
    }

    /** Runs the main looper while the app's background threads work, until the condition holds (10 s at most). */
    private fun await(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    private class NoCreditLimit : CreditLimitContract {
        override val inProgress = MutableLiveData<Boolean>()
        override val limitStream: Flowable<app.dto.AskCreditLimitDto> = Flowable.empty()
        override val creditLimitResult: Completable = Completable.complete()
        override fun reload() = Unit
    }

    private class SavedUser(private val onSaved: (ComboUserData) -> Unit) : UserRepository {
        override fun handleLoanEvent(data: ComboUserData) = onSaved(data)
        override fun reloadUserData(): Completable = Completable.complete()
        override fun observeData(): Flowable<app.phone.UserData> = Flowable.empty()
        override fun saveConsents(consents: List<com.solvonia.data.user.ConsentInfo>): Completable = Completable.complete()
        override fun clearData(): Completable = Completable.complete()
        override fun setRegistered(registered: Boolean) = Unit
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
