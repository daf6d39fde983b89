/*
 * Exercises the active-loan screen's repay, top-up and extend dialogs under Robolectric against a
 * local lender server started once for the class. Each test stores a fresh active-loan user's
 * token, builds LoansActivity through the shared loans controller, and takes its single
 * ActiveLoanFragment. open taps a button and finds the dialog it shows by fragment tag in the
 * screen's child fragment manager. Results are read from the details rows after reopen pauses and
 * resumes the same controller. loans is set only by activeLoanScreen, so reopen and direct uses of
 * loans need that call first.
 */
package repay

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.loanprocess.LoanProcessFragment
import app.loans.active.ActiveLoanFragment
import auth.flow.TokenStore
import com.solvonia.ke.microloans.loans.LoansActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import testing.activeLoanUser
import testing.runLooper

/**
 * Repay, top up and extend from the active-loan screen's buttons, for a user whose 1000 for 14 days
 * the stand-in lender paid out (1078 due: 50 commission, 28 interest); the app is reopened to see
 * the loan again where a job returns nothing.
 */
@RunWith(RobolectricTestRunner::class)
class LoanActionsTest {

    /**
     * This holds the controller of the activity built in the current test, so reopen can pause and
     * resume that same instance.
     */
    private lateinit var loans: ActivityController<LoansActivity>

    private fun activeLoanScreen(phone: String, nationalId: String): ActiveLoanFragment {
        // The token is stored before the activity is built, so the screen that is set up loads
        // this user's loan.
        GlobalContext.get().get<TokenStore>().setToken(activeLoanUser(phone, nationalId))
        loans = Robolectric.buildActivity(LoansActivity::class.java).setup()
        runLooper(seconds = 2)
        // single() fails unless exactly one ActiveLoanFragment is present after two seconds.
        return loans.get().supportFragmentManager.fragments.filterIsInstance<ActiveLoanFragment>().single()
    }

    /** Taps one of the screen's buttons; gives the dialog it opens. */
    private fun open(screen: ActiveLoanFragment, button: Int, tag: String): DialogFragment {
        screen.requireView().findViewById<Button>(button).performClick()
        runLooper(seconds = 2)
        // The cast fails the test if no fragment with this tag was added within the two seconds.
        return screen.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    private fun reopen() {
        // The controller is paused and resumed, not rebuilt, so the screen fragment the tests hold
        // stays the one whose views rows reads.
        loans.pause().resume()
        runLooper(seconds = 2)
    }

    private fun rows(screen: ActiveLoanFragment): List<String> {
        val rows = screen.requireView().findViewById<ViewGroup>(R.id.detailsHolder)
        // Each row becomes its title and value joined by a space, for example "Total due KES 778".
        return (0 until rows.childCount).map(rows::getChildAt).map {
            "${it.findViewById<TextView>(R.id.detailsTitleTextView).text} ${it.findViewById<TextView>(R.id.detailsTextView).text}"
        }
    }

    private fun <T : View> DialogFragment.find(id: Int): T = requireView().findViewById(id)

    @Test
    fun partialRepaymentLowersWhatIsDue() {
        val screen = activeLoanScreen("0720000101", "31000101")
        val repay = open(screen, R.id.repayLoanButton, "RepayFragment")
        repay.find<RadioButton>(R.id.specificAmountRb).performClick()
        repay.find<EditText>(R.id.amountEt).setText("300")
        runLooper(seconds = 1)
        repay.find<Button>(R.id.repayBtn).performClick()
        runLooper(seconds = 2)
        assertFalse(repay.isAdded)

        reopen()
        // Before the payment 1,078 is due. Paying 300 leaves 1,078 − 300 = 778.
        assertTrue(rows(screen).toString(), "Total due KES 778" in rows(screen))
    }

    @Test
    fun anAmountCorrectedAfterARefusalIsPaidOnlyOnPay() {
        val screen = activeLoanScreen("0720000106", "31000106")
        val repay = open(screen, R.id.repayLoanButton, "RepayFragment")
        repay.find<RadioButton>(R.id.specificAmountRb).performClick()
        repay.find<EditText>(R.id.amountEt).setText("0")
        runLooper(seconds = 1)
        // A payment of 0 is tapped and refused. The dialog stays open, so the later 300 is only
        // typed, never paid.
        repay.find<Button>(R.id.repayBtn).performClick()
        runLooper(seconds = 2)
        repay.find<EditText>(R.id.amountEt).setText("300")
        runLooper(seconds = 2)
        assertTrue(repay.isAdded)

        reopen()
        // The full 1,078 still being due shows that typing the new amount did not send a payment.
        assertTrue(rows(screen).toString(), "Total due KES 1,078" in rows(screen))
    }

    @Test
    fun fullRepaymentClosesTheLoan() {
        val screen = activeLoanScreen("0720000102", "31000102")
        val repay = open(screen, R.id.repayLoanButton, "RepayFragment")
        assertEquals("Full amount: KES 1,078", repay.find<RadioButton>(R.id.fullAmountRb).text.toString())
        repay.find<RadioButton>(R.id.specificAmountRb).performClick()
        repay.find<EditText>(R.id.amountEt).setText("300")
        runLooper(seconds = 1)
        // Picking the full-amount option after typing 300 means the full 1,078 is paid, not the
        // typed 300.
        repay.find<RadioButton>(R.id.fullAmountRb).performClick()
        runLooper(seconds = 1)
        repay.find<Button>(R.id.repayBtn).performClick()
        runLooper(seconds = 2)

        reopen()
        // With the loan closed, the reopened activity holds only the loan request fragment.
        assertTrue(loans.get().supportFragmentManager.fragments.single() is LoanProcessFragment)
    }

    @Test
    fun amountAboveWhatIsOwedIsCutToIt() {
        val screen = activeLoanScreen("0720000103", "31000103")
        val repay = open(screen, R.id.repayLoanButton, "RepayFragment")
        repay.find<RadioButton>(R.id.specificAmountRb).performClick()
        repay.find<EditText>(R.id.amountEt).setText("5000")
        // The clamp happens as the text is set, with no looper run. The field shows 1078 without
        // the thousands separator that the rows use.
        assertEquals("1078", repay.find<EditText>(R.id.amountEt).text.toString())
        assertEquals("Repay KES 1078", repay.find<Button>(R.id.repayBtn).text.toString())
    }

    @Test
    fun topUpRaisesThePrincipal() {
        val screen = activeLoanScreen("0720000104", "31000104")
        assertTrue("Principal balance KES 1,000" in rows(screen))
        val topUp = open(screen, R.id.topUpLoanButton, "TopUpDialogFragmentTag")
        assertEquals("KES 100", topUp.find<TextView>(R.id.topUpCostText).text.toString())
        topUp.find<Button>(R.id.topUpButton).performClick()
        runLooper(seconds = 2)

        // Paying the top-up takes the principal from 1,000 to 3,000.
        assertTrue(rows(screen).toString(), "Principal balance KES 3,000" in rows(screen))
        // 3,234 matches 3,000 at the same ratio as 1,078 on 1,000.
        assertTrue("Total due KES 3,234" in rows(screen))
    }

    @Test
    fun extensionMovesTheDueDate() {
        val screen = activeLoanScreen("0720000105", "31000105")
        val extend = open(screen, R.id.extendLoanButton, "ExtendLoanFragment")
        // The first option is used, and its due date is read before it is picked, so it can be
        // compared after the extension.
        val week = extend.find<ViewGroup>(R.id.extensionLayout).getChildAt(0)
        val newDueDate = week.findViewById<TextView>(R.id.dueDateText).text.toString()
        week.performClick()
        extend.find<Button>(R.id.submitButton).performClick()
        // Submitting asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runLooper(seconds = 2)
        assertEquals("Loan extended", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)

        reopen()
        val repay = open(screen, R.id.repayLoanButton, "RepayFragment")
        // After the reopen, the repay dialog shows the due date that the extension option
        // promised.
        assertEquals(newDueDate, repay.find<TextView>(R.id.dueDateTv).text.toString())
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
