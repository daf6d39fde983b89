package rating

import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.loans.active.ActiveLoanFragment
import app.ratedialog.RateAppDialogFragment
import auth.flow.TokenStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.solvonia.ke.microloans.loans.LoansActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import testing.runLooper
import testing.userWithApplication

/**
 * The loans screen routes by loan state: while the application waits, then once the loan is paid out the
 * first accepted loan asks for a rating (and each disbursement is logged once); the answer is kept, so the
 * next loan asks no more.
 */
@RunWith(RobolectricTestRunner::class)
class RateAppTest {

    private var shown: ActivityController<LoansActivity>? = null

    /** Opens the loans screen again, as the user does later (the one before is closed). */
    private fun open(): LoansActivity {
        shown?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(LoansActivity::class.java).setup()
        runLooper(seconds = 3)
        return shown!!.get()
    }

    private fun LoansActivity.rateDialog() =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<RateAppDialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    @Test
    fun firstAcceptedLoanAsksForARatingOnce() {
        // Frames run only as the clock moves: the pending screen's coin animation never stops.
        ShadowChoreographer.setPaused(true)
        val phone = "0744556601"
        GlobalContext.get().get<TokenStore>().setToken(userWithApplication(phone, "45670011", principal = 1000))
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        fun disbursed() = analytics.loggedEvents.count { it == "loan_disbursed" }
        val before = disbursed()

        assertNull(open().rateDialog())
        LenderServer.payOutLoan(phone)

        val active = open()
        assertTrue(active.supportFragmentManager.fragments.any { it is ActiveLoanFragment })
        val dialog = active.rateDialog()!!
        assertEquals(before + 1, disbursed())
        dialog.requireView().findViewById<Button>(R.id.notNowButton).performClick()
        runLooper(seconds = 1)

        // The loan is repaid and the next one paid out: the answer keeps the prompt away.
        post("repay-loan", """{"fullRepayment":true}""")
        post("accept-offer", """{"principal":1000,"term":30}""")
        assertNull(open().rateDialog())
        LenderServer.payOutLoan(phone)
        assertNull(open().rateDialog())
        assertEquals(before + 2, disbursed())
    }

    private fun post(path: String, body: String) = OkHttpClient().newCall(Request.Builder().url(LenderServer.baseUrl() + path)
        .header("Authorization", "Bearer " + GlobalContext.get().get<TokenStore>().getToken())
        .post(body.toRequestBody("application/json".toMediaType())).build()).execute().use { assertTrue(it.isSuccessful) }

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
