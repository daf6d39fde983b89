package credit

import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.StartProgram.Companion.texts
import testing.loansScreenAfterLogin
import testing.runLooper
import testing.screen
import testing.verifiedUser

/**
 * The loan request on the loans screen against the stand-in lender: the credit limit once the server
 * has calculated it, the server's offer for each slider position, accepting the offer, and the
 * no-credit screen for a limit below the smallest loan.
 */
@RunWith(RobolectricTestRunner::class)
class CreditLimitOfferTest {

    @Test
    fun theLimitShowsOnceTheServerHasCalculatedIt() {
        val activity = loansScreenAfterLogin(verifiedUser("0722200001", "22200001")).get()
        runLooper(seconds = 2)
        assertEquals(listOf("Amount (KES)"), texts(activity.findViewById(R.id.amountSeekBar)))
        runLooper(seconds = 11)
        // The amount slider: the chosen amount, then its ends (500 and the limit).
        assertEquals(listOf("Amount (KES)", "3000", "500", "3000"), texts(activity.findViewById(R.id.amountSeekBar)))
    }

    @Test
    fun twoSliderPositionsGiveTheServersTwoOffers() {
        val activity = userWithLimit("0722200002", "22200002")
        slideAmountTo(activity, 1000)
        assertEquals("1,110", activity.findViewById<TextView>(R.id.totalLoanCost).text.toString())
        slideAmountTo(activity, 2000)
        assertEquals("2,220", activity.findViewById<TextView>(R.id.totalLoanCost).text.toString())
    }

    @Test
    fun acceptingTheOfferCreatesTheLoanAndOpensThePendingScreen() {
        val activity = userWithLimit("0722200003", "22200003")
        activity.findViewById<TextView>(R.id.calculateButton).performClick()
        runLooper(seconds = 1)
        activity.findViewById<TextView>(R.id.confirmButton).performClick()
        runLooper(seconds = 3)
        assertEquals("PendingMpesaFragment", activity.screen())
        LenderServer.approveLoan("0722200003") // fails unless the application is there
    }

    @Test
    fun aLimitBelowTheSmallestLoanOpensTheNoCreditScreen() {
        val token = verifiedUser("0722200004", "22200004")
        LenderServer.recalculateCreditLimit("0722200004", limit = 300)
        val activity = loansScreenAfterLogin(token).get()
        runLooper(seconds = 3)
        assertEquals("NoCreditFragment", activity.screen())
    }

    private fun userWithLimit(phone: String, nationalId: String): FragmentActivity {
        val token = verifiedUser(phone, nationalId)
        LenderServer.recalculateCreditLimit(phone)
        // Ready once the first offer (the whole limit) shows.
        return loansScreenAfterLogin(token).get().also { activity ->
            repeat(15) { if (activity.findViewById<TextView?>(R.id.totalLoanCost)?.text.isNullOrBlank()) runLooper(seconds = 1) }
        }
    }

    /** Moves the amount slider as a finger would (a change from the user, in steps of 500 from 500). */
    private fun slideAmountTo(activity: FragmentActivity, amount: Int) {
        val bar = activity.findViewById<android.view.View>(R.id.amountSeekBar).findViewById<SeekBar>(R.id.seekBar)
        ProgressBar::class.java.getDeclaredMethod("setProgressInternal", Int::class.java, Boolean::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(bar, (amount - 500) / 500, true, false)
        runLooper(seconds = 2)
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
