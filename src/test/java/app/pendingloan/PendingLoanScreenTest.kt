package app.pendingloan

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.loan.model.LoanStatusDto
import app.loan2.LoanViewModel
import app.loan2.LoanViewModelImpl
import app.rating.RatingAction
import app.rating.RatingActionResolver
import auth.flow.TokenStore
import com.google.gson.JsonParser
import com.zenkafinance.microloans.R
import lender.LenderServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import testing.runLooper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The pending-loan screen polls GET loan/active each second until the back office approves the loan. */
@RunWith(RobolectricTestRunner::class)
class PendingLoanScreenTest {

    @Test
    fun waitsForTheApprovalThenShowsTheAmount() {
        loadKoinModules(module {
            single<LoanViewModel> {
                LoanViewModelImpl(get(), object : RatingActionResolver {
                    override fun resolveAction(status: LoanStatusDto) = object : RatingAction {
                        override fun react(activity: FragmentActivity) {}
                    }
                    override fun setRegistered(registered: Boolean) {}
                })
            }
        })
        GlobalContext.get().get<TokenStore>().setToken(userWithApplication("0722334455"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PendingLoanFragment.newInstance()).commitNow()
        runLooper(seconds = 3)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)

        LenderServer.approveLoan("0722334455")
        runLooper(seconds = 3)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
        assertEquals("1,000", activity.findViewById<TextView>(R.id.requestedAmountValue).text.toString())
    }

    /** A registered, verified user who has applied for 1,000 over 30 days; returns their token. */
    private fun userWithApplication(phone: String): String {
        fun post(path: String, body: String, token: String? = null) = OkHttpClient().newCall(
            Request.Builder().url(LenderServer.baseUrl() + path).post(body.toRequestBody("application/json".toMediaType()))
                .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        ).execute().use { it.body!!.string() }
        val token = JsonParser.parseString(post("registration", """{"mobilePhone":"$phone","firstName":"Amina",
            "lastName":"Otieno","nationalId":"34567012","pin":"1234","securityQuestion":"q","securityAnswer":"a",
            "consents":[{"type":"TERMS_AND_CONDITIONS","value":true}]}""")).asJsonObject["accessToken"].asString
        LenderServer.completeRegistration(phone)
        post("phone-verification/send-code", "{}", token)
        post("phone-verification/verify-phone", """{"code":"${LenderServer.lastVerificationCode(phone)}"}""", token)
        LenderServer.recalculateCreditLimit(phone)
        post("accept-offer", """{"principal":1000,"term":30}""", token)
        return token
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
