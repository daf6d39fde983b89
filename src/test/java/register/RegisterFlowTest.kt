package register

import android.Manifest
import android.os.Looper
import android.telephony.SubscriptionManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.extend.setConsent
import app.network.api.RegisterApi
import app.network.api.RegistrationApi
import app.network.api.SettingsApi
import app.network.api.UnfinishedRegisterApi
import app.phone.PhoneNumberManager
import app.settings.SettingsManager
import auth.flow.AuthResultHandler
import auth.flow.FragmentStep
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.core.utils_android.mvvm.ViewModelContract
import com.solvonia.ke.microloans.network.jsons.Consent
import com.solvonia.ke.microloans.network.jsons.LoginResponse
import com.solvonia.ke.microloans.network.jsons.RegisterResponse
import com.solvonia.ke.microloans.network.jsons.UserProfile
import com.solvonia.ke.microloans.start.pending_register.PendingRegistrationFragment
import com.solvonia.ke.microloans.start.pending_register.vm.PendingRegisterViewModel
import com.solvonia.ke.microloans.start.pending_register.vm.PendingRegistrationCheckerImp
import com.solvonia.ke.microloans.start.register.model.RegisterFieldValidator
import com.solvonia.ke.microloans.start.register.vm.NewPendingRegisterInteractorImp
import com.solvonia.ke.microloans.start.register.vm.PrepareRegisterViewModelImp
import com.solvonia.ke.microloans.start.register.vm.RegisterViewModelImp
import com.solvonia.ke.microloans.start.register.vm.SecurityQuestionsProviderViewModel
import com.solvonia.ke.microloans.start.register.vm.SettingsProvidingInteractorImp
import com.solvonia.ke.microloans.start.register.vm.UnfinishedRegistrationInteractorImp
import com.zenkafinance.microloans.R
import iovation.IovationManager
import lender.LenderServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import origin.OriginManager
import polling.PendingRegisterDelay
import retrofit2.Retrofit
import ui.fragment.FragmentNavigator
import java.time.Duration

class HostActivity : BaseActivity() {
    override val contentFragmentManager by lazy { FragmentNavigator(this, R.id.fragmentContainer) }
    override val baseViewModels = emptyList<ViewModelContract>()
}

/**
 * The registration form's view models, as RegisterFragment feeds them, against the stand-in lender;
 * then the pending screen polls until the registration is SUCCESS. (RegisterFragment and
 * RegisterModule are kept out of the build for now: see tools/excluded.txt.)
 */
@RunWith(RobolectricTestRunner::class)
class RegisterFlowTest {
    @After
    fun stop() = LenderServer.shutdown()

    private fun <T> runUntil(what: String, value: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(100)
        }
        error("timed out waiting for $what")
    }

    @Test
    fun registersAndWaitsForThePendingRegistration() {
        System.setProperty("lender.baseUrl", LenderServer.start())
        LenderServer.reset()
        LenderServer.autoRegistrationPolls = 1
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("89254000001").setNumber("0712345678").buildSubscriptionInfo()
        )
        var registered: UserProfile? = null
        val toRegistered = object : AuthResultHandler {
            override fun login(response: LoginResponse): FragmentStep = error("not a login")
            override fun register(response: RegisterResponse, profile: UserProfile) = object : FragmentStep {
                override fun navigate(fragment: Fragment) { registered = profile }
            }
        }
        loadKoinModules(module {
            single { OriginManager(get()) }
            single { SettingsManager(get<Retrofit>().create(SettingsApi::class.java), get(), get()) }
            viewModel {
                val api = get<Retrofit>().create(RegistrationApi::class.java)
                PendingRegisterViewModel(PendingRegistrationCheckerImp(api, get(), PendingRegisterDelay(1), toRegistered, get()), get())
            }
        })
        val koin = GlobalContext.get()
        koin.get<PhoneNumberManager>().setPhoneNumber("0712345678")
        val retrofit = koin.get<Retrofit>()
        val lists = SecurityQuestionsProviderViewModel(SettingsProvidingInteractorImp(koin.get<SettingsManager>()), koin.get())
        // The form's view models as RegisterModule builds them; a store clears them as leaving the screen does.
        fun form(store: ViewModelStore): Pair<PrepareRegisterViewModelImp, RegisterViewModelImp> {
            val prepare = PrepareRegisterViewModelImp(RegisterFieldValidator(), koin.get(), koin.get(), koin.get())
            val interactor = NewPendingRegisterInteractorImp(retrofit.create(RegisterApi::class.java), koin.get(), koin.get(), koin.get(), IovationManager(), koin.get())
            val unfinished = UnfinishedRegistrationInteractorImp(retrofit.create(UnfinishedRegisterApi::class.java), koin.get())
            val register = RegisterViewModelImp(koin.get(), interactor, prepare, unfinished, koin.get(), lists, koin.get())
            val factory = object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>) = register as T
            }
            return prepare to ViewModelProvider(store, factory)[RegisterViewModelImp::class.java]
        }

        // A form left unfinished is sent as such.
        val leftStore = ViewModelStore()
        val (left, _) = form(leftStore)
        runUntil("the phone number") { left.provideSimpleRegisterDto().mobilePhone.ifEmpty { null } }
        left.setRegisterModelDto(left.provideSimpleRegisterDto().apply { name = "Amani" })
        leftStore.clear()
        runUntil("the unfinished form") { LenderServer.unfinished["712345678"] }

        val (prepare, register) = form(ViewModelStore())
        val consents = runUntil("the consents") { lists.provideConsents().test().values().firstOrNull() }
        val question = lists.provideSecurityQuestions().test().values().first().first().question
        val dto = runUntil("the phone number") { prepare.provideSimpleRegisterDto().takeIf { it.mobilePhone.isNotEmpty() } }
        dto.apply {
            name = "Amani"; surname = "Otieno"; nationalId = "12345678"; pin = "123"
            securityQuestion = question; securityAnswer = "Wanjiru"; educationLevel = "College"
            sourceOfIncome = "Business"; netMonthlyIncome = "10,000 - 30,000"; impactedByCoronavirus = false
            consents.forEach { consent: Consent -> setConsent(consent, consent.required) }
        }
        prepare.setRegisterModelDto(dto)
        // A PIN of three digits keeps the form from being sent.
        assertEquals(false, prepare.isRegisterPossible().blockingFirst())
        assertEquals(7, prepare.provideStep().blockingFirst())
        prepare.setRegisterModelDto(dto.apply { pin = "1234" })
        assertEquals(true, prepare.isRegisterPossible().blockingFirst())

        var step: FragmentStep? = null
        register.registerSuccess.subscribe { step = it }
        register.register {}
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_start)
        val host = Fragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, host).commitNow()
        runUntil("the registration's step") { step }.navigate(host)
        runUntil("the pending screen") {
            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? PendingRegistrationFragment
        }
        val profile = runUntil("the registration's SUCCESS") { registered }
        assertEquals("Amani", profile.firstName)
        assertEquals("12345678", profile.nationalId)
    }
}
