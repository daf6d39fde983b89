package credit

import app.credit.CreditLimitRepository
import app.credit.CreditLimitViewModel
import app.credit.TelnoNixApiModel
import app.credit.TelnoNixViewModel
import app.dto.AskForOffersDto
import app.loan.model.LoanStatusDto
import app.loan2.LoanDataSource
import app.loan2.LoanResponseMapper
import app.loan2.LoanViewModel
import app.network.api.AcceptOfferApi
import app.network.api.CreditLimitApi
import app.network.api.TelnoNixApi
import app.offer.AcceptOfferRepository
import app.permission.rationale.PermissionRationale
import app.progress.RxUtils
import app.storage.PrefStore
import auth.flow.TokenStore
import io.reactivex.schedulers.Schedulers
import iovation.IovationManager
import lender.LenderServer
import loan.details.ActiveLoanResponseMapper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import origin.OriginManager
import retrofit2.Retrofit
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * The loans screen's jobs against the stand-in lender: the credit limit while the server
 * calculates it, an offer for the chosen amount and term, and accepting that offer.
 */
@RunWith(RobolectricTestRunner::class)
class CreditLimitOfferTest {

    private val rxUtils = object : RxUtils {
        override val observScheduler = Schedulers.trampoline()
        override val subscribeScheduler = Schedulers.io()
        override fun errorDialogFor(throwable: Throwable): PermissionRationale = throw throwable
    }

    @Test
    fun limitThenOfferThenAcceptance() {
        val koin = GlobalContext.get()
        koin.get<TokenStore>().setToken(registeredUser("0722000111"))
        val retrofit = koin.get<Retrofit>()
        val origin = OriginManager(koin.get<PrefStore>())

        // The first credit-limit answer is "still calculating": the repository asks again.
        val limits = CreditLimitRepository(
            retrofit.create(CreditLimitApi::class.java), polling.CreditLimitDelay(1), rxUtils, origin, IovationManager()
        )
        val offers = TelnoNixViewModel(limits, TelnoNixApiModel(retrofit.create(TelnoNixApi::class.java), origin), rxUtils)
        val creditInfo = offers.creditInfoValues().replay(1).autoConnect()
        val firstInfo = creditInfo.test()
        CreditLimitViewModel(limits, unused(), rxUtils).loadDict()
        firstInfo.awaitCount(1, {}, 10_000)
        assertEquals(3000, firstInfo.values().single().creditLimit.creditLimit)

        // Credit info asks for the full limit over the default term; then a smaller amount.
        assertEquals(3000, offers.provideListOfLoans().timeout(10, TimeUnit.SECONDS).blockingFirst().principalInt)
        offers.askForLoans(AskForOffersDto(1500, 14))
        val offer = offers.provideListOfLoans().filter { it.principalInt == 1500 }
            .timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(14, offer.term)

        var loanData: LoanStatusDto? = null
        val loans = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoanViewModel::class.java)) { _, method, args ->
            check(method.name == "onLoanData") { method.name }
            loanData = args[0] as LoanStatusDto
            null
        } as LoanViewModel
        AcceptOfferRepository(
            retrofit.create(AcceptOfferApi::class.java), loans, LoanResponseMapper(), koin.get<ActiveLoanResponseMapper>()
        ).acceptOffer(offer).blockingAwait(10, TimeUnit.SECONDS)
        val pending = loanData!!.pendingLoanDto!!
        assertTrue(pending.pending)
        assertEquals(1500.0, pending.principal, 0.0)
    }

    private fun unused(): LoanDataSource =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoanDataSource::class.java)) { _, m, _ -> error(m.name) } as LoanDataSource

    /** A registered user with a verified phone, through the lender's API; gives its access token. */
    private fun registeredUser(phone: String): String {
        val body = """{"mobilePhone":"$phone","firstName":"Amani","lastName":"Otieno","nationalId":"22000111",
            "pin":"1234","securityQuestion":"pet","securityAnswer":"cat",
            "consents":[{"type":"TERMS_AND_CONDITIONS","value":true}]}"""
        val token = post("registration", body, null).substringAfter("\"accessToken\":\"").substringBefore('"')
        LenderServer.completeRegistration(phone)
        post("phone-verification/send-code", "{}", token)
        post("phone-verification/verify-phone", """{"code":"${LenderServer.lastVerificationCode(phone)}"}""", token)
        return token
    }

    private fun post(path: String, json: String, token: String?): String {
        val request = Request.Builder().url(LenderServer.baseUrl() + path)
            .post(json.toRequestBody("application/json".toMediaType()))
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
