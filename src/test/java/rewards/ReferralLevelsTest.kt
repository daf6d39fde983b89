/*
 * Creates the referral state through direct server calls before the loans screen opens: one friend
 * repays a first loan with the user's code, and 50 of the bonus is collected. The program dialog's
 * texts, progress bar and level list are then checked against that state. The History label opens
 * a child dialog whose list holds the single collection. Choreographer frames stay paused for the
 * whole test, so views move only as runLooper advances the clock.
 */
package rewards

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.solvonia.ke.microloans.loans.LoansActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import testing.clickText
import testing.friendRepaysFirstLoan
import testing.lenderCall
import testing.loansScreenOf
import testing.openMenuEntry
import testing.registeredUser
import testing.runLooper
import testing.texts

/** The loyalty program from the loans screen's menu shows the server's referrals: counts, levels and the bonus history. */
@RunWith(RobolectricTestRunner::class)
class ReferralLevelsTest {

    @Test
    fun showsLevelsAndHistory() {
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the history's coins animate for ever
        val token = registeredUser("0744100001", "50100001")
        val code = JsonParser.parseString(lenderCall("referrals/code", token)).asJsonObject["code"].asString
        friendRepaysFirstLoan(code, "0744100002", "50100002")
        // Collecting 50 creates the one history entry checked at the end.
        lenderCall("referrals/bonus/collect", token, """{"amount":50}""")
        val activity = loansScreenOf(token)
        activity.openMenuEntry("Referral program")
        val screen = activity.supportFragmentManager.findFragmentByTag("ReferralFragment") as DialogFragment
        val view = screen.requireView()
        // The counts come from the server: one invited friend and one repaid loan.
        assertEquals("You have invited 1 friends and earned KSh 200; they repaid 1 loans", view.findViewById<TextView>(R.id.titleLabel).text.toString())
        assertEquals("You need 4 more to reach the next level", view.findViewById<TextView>(R.id.titleValue).text.toString())
        // Progress equals the one repaid loan, and the label asks for four more.
        assertEquals(1, view.findViewById<SeekBar>(R.id.progressSeekBar).progress)
        // The level list is checked only after the details button and a looper run. It holds three
        // levels, the first covering one to five loans.
        view.findViewById<View>(R.id.seeDetailsBtn).performClick()
        runLooper(seconds = 1)
        val levels = view.findViewById<RecyclerView>(R.id.bonusLevelsList)
        assertEquals(3, levels.adapter!!.itemCount)
        assertEquals(listOf("Level 1", "1–5 loans", "KSh200"), levels.getChildAt(0).texts())

        view.clickText("History")
        runLooper(seconds = 2)
        // The history dialog is a child of the program and is looked up in its
        // childFragmentManager.
        val history = screen.childFragmentManager.findFragmentByTag("ReferralHistoryFragment") as DialogFragment
        val rows = history.requireView().findViewById<RecyclerView>(R.id.referralHistoryList)
        assertEquals(1, rows.adapter!!.itemCount)
        val row = rows.getChildAt(0).texts()
        // Positions 0, 2 and 4 hold the entry type, the reference label and the amount 50.
        // Position 3 holds the reference itself, which must start with BD, and the assertion
        // prints it if it does not.
        assertEquals(listOf("Funds disbursement", "M-Pesa reference", "50"), listOf(row[0], row[2], row[4]))
        assertTrue(row[3], row[3].startsWith("BD"))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
