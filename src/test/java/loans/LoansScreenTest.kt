package loans

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.loan.model.LoanStatusDto
import app.loan2.Clearable
import app.loan2.CompositeClearable
import app.loan2.LoanState
import app.loan2.LoanViewModel
import app.loan2.LoanViewModelImpl
import app.rating.RatingAction
import app.rating.RatingActionResolver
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import java.time.Duration

/**
 * The loans screen against the stand-in lender: it asks for the loan state (GET loan/active) and
 * hands the resolved action the screen to land on; the menu's sign-out clears the user's data and
 * opens the launcher again. The wiring LoanModules gives (kept out until the rating actions'
 * screens build) is declared here, with a resolver that records what it was asked.
 */
@RunWith(RobolectricTestRunner::class)
class LoansScreenTest {

    @Test
    fun landsOnTheLoanStateAndSignsOut() {
        val resolved = mutableListOf<LoanStatusDto>()
        val landedOn = mutableListOf<FragmentActivity>()
        val landing = object : RatingAction {
            override fun react(activity: FragmentActivity) { landedOn += activity }
        }
        loadKoinModules(module {
            single<LoanViewModel> {
                LoanViewModelImpl(get(), object : RatingActionResolver {
                    override fun resolveAction(status: LoanStatusDto) = landing.also { resolved += status }
                    override fun setRegistered(registered: Boolean) {}
                })
            }
            factory<LoanState> { get<LoanViewModel>() }
            single<Clearable> { CompositeClearable(listOf(get<LoanViewModel>(), get<TokenStore>())) }
            viewModel { ContentViewModel(get(), get()) }
        })
        val tokens = GlobalContext.get().get<TokenStore>()
        tokens.setToken(registeredUser("0712345678", "23456789"))

        val activity = Robolectric.buildActivity(LoansActivity::class.java).setup().get()
        runLooper(seconds = 2)
        assertEquals(listOf(LoanStatusDto(null, null)), resolved)
        assertEquals(listOf<FragmentActivity>(activity), landedOn)

        activity.findViewById<View>(R.id.menuButton).performClick()
        runLooper(seconds = 1)
        val items = activity.findViewById<ViewGroup>(R.id.menuItemsContainer)
        val signOut = (0 until items.childCount).map(items::getChildAt).single {
            it.findViewById<TextView>(R.id.itemTitle).text == activity.getString(R.string.sign_out)
        }
        signOut.performClick()
        runLooper(seconds = 1)

        assertNull(tokens.getToken())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.solvonia.ke.microloans.start.StartActivity", next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
        assertSame(activity, landedOn.single())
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
