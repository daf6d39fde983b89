package app.invite

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.loan.model.LoanStatusDto
import app.loan2.AccountViewModel
import app.loan2.Clearable
import app.loan2.CompositeClearable
import app.loan2.LoanState
import app.loan2.LoanViewModel
import app.loan2.LoanViewModelImpl
import app.loan2.ReferralRepository
import app.loan2.ReferralSummaryMapper
import app.main.MainViewModel
import app.network.api.PromoCodeApi
import app.profile.ReferralShareProvider
import app.profile.ReferralShareSource
import app.progress2.ProgressViewModel
import app.rating.RatingActionResolver
import app.rating.ShowLoansListAction
import app.settings.SettingsManager
import app.viewmodel.ContentViewModel
import auth.flow.TokenStore
import com.google.gson.JsonParser
import com.solvonia.ke.microloans.loans.LoansActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import testing.registeredUser
import testing.runLooper
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.time.Duration

/**
 * The loan state lands on the invite screen (ShowLoansListAction); inviting fetches the promo code
 * (GET referrals/code), builds the dynamic link and offers it to the share sheet (ACTION_SEND).
 * The bindings di2 and LoanModules give (kept out of the build) are declared here.
 */
@RunWith(RobolectricTestRunner::class)
class InviteFriendTest {

    @Test
    fun sharesTheReferralLink() {
        loadKoinModules(module {
            single<LoanViewModel> {
                LoanViewModelImpl(get(), object : RatingActionResolver {
                    override fun resolveAction(status: LoanStatusDto) = ShowLoansListAction()
                    override fun setRegistered(registered: Boolean) {}
                })
            }
            factory<LoanState> { get<LoanViewModel>() }
            single<Clearable> { CompositeClearable(listOf(get<LoanViewModel>(), get<TokenStore>())) }
            viewModel { ContentViewModel(get(), get()) }
            single<AccountViewModel> { ReferralRepository(get<Retrofit>().create(PromoCodeApi::class.java), ReferralSummaryMapper()) }
            factory<ReferralShareSource> { ReferralShareProvider(get(), get(), get(), get()) }
            viewModel { MainViewModel(get(), get(), get()) }
            viewModel { ProgressViewModel(get<SettingsManager>()) }
        })
        val token = registeredUser("0733445566", "45670123")
        GlobalContext.get().get<TokenStore>().setToken(token)

        val activity = Robolectric.buildActivity(LoansActivity::class.java).setup().get()
        runLooper(seconds = 3)
        val description = activity.findViewById<TextView>(R.id.inviteFriendDescription).text.toString()
        assertTrue(description, description.startsWith("Invite a friend and get "))

        activity.findViewById<TextView>(R.id.inviteFriendsButton).performClick()
        runLooper(seconds = 2)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("https://zenka.page.link/?link=") && text.contains(promoCode(token)))
    }


    private fun promoCode(token: String): String = OkHttpClient().newCall(
        Request.Builder().url(LenderServer.baseUrl() + "referrals/code").header("Authorization", "Bearer $token").build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["code"].asString }


    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
