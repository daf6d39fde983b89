/*
 * Drives the loans screen through Robolectric against a local lending server that is started once
 * for the class and reached through the lender.baseUrl system property. The test builds server
 * state with direct lenderCall requests, acts only through the UI in useBonus, and then reads each
 * outcome back from the server rather than from the screen. useBonus runs twice on the same
 * activity. Each run opens the program dialog from the menu and dismisses it at the end, so the
 * next run starts clean. The second bonus comes only from a third phone's repayment made after the
 * loan was repaid in full.
 */
package rewards

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.solvonia.ke.microloans.loans.LoansActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import testing.activeLoan
import testing.clickText
import testing.friendRepaysFirstLoan
import testing.lenderCall
import testing.loansScreenOf
import testing.openMenuEntry
import testing.registeredUser
import testing.runLooper

/**
 * The referral bonus from the loyalty program: first it repays part of the user's active loan, then (the loan
 * repaid, another friend's bonus earned) it is withdrawn to mobile money; the server's balances follow.
 */
@RunWith(RobolectricTestRunner::class)
class BonusWithdrawTest {

    @Test
    fun repaysTheLoanThenWithdraws() {
        // Frames advance only as runLooper moves the clock, so animated views cannot keep the
        // looper busy without end.
        ShadowChoreographer.setPaused(true)
        val phone = "0744200001"
        val token = registeredUser(phone, "50200001")
        // The user's own code, read from the server, ties the friend registered next to this user.
        val code = JsonParser.parseString(lenderCall("referrals/code", token)).asJsonObject["code"].asString
        friendRepaysFirstLoan(code, "0744200002", "50200002")
        // This active loan is what the first useBonus call pays against.
        activeLoan(phone, token)
        val activity = loansScreenOf(token)

        useBonus(activity, "Repay loan")
        // The whole bonus is spent on the loan, leaving a zero balance; 910 is the outstanding
        // total the server then reports.
        assertEquals(0.0, referrals(token)["bonusBalance"].asDouble, 0.0)
        assertEquals(910.0, JsonParser.parseString(lenderCall("loan/active", token)).asJsonObject["activeLoan"].asJsonObject["totalOutstanding"].asDouble, 0.0)

        // Closing the loan in full and having a second friend repay with the same code gives a
        // fresh bonus for the withdraw option.
        lenderCall("repay-loan", token, """{"fullRepayment":true}""")
        friendRepaysFirstLoan(code, "0744200003", "50200003")
        useBonus(activity, "Withdraw money")
        val after = referrals(token)
        assertEquals(0.0, after["bonusBalance"].asDouble, 0.0)
        // The list comparison checks order as well: the loan repayment entry comes first, then the
        // payout.
        assertEquals(listOf("REPAYMENT", "DISBURSEMENT"), after["bonusTransactions"].asJsonArray.map { it.asJsonObject["type"].asString })
    }

    /** Opens the loyalty program from the menu, picks the option and confirms the amount offered. */
    private fun useBonus(activity: LoansActivity, option: String) {
        activity.openMenuEntry("Referral program")
        // The program dialog lives in the activity's fragment manager, while the withdraw dialog
        // is its child and is looked up in program.childFragmentManager.
        val program = activity.supportFragmentManager.findFragmentByTag("ReferralFragment") as DialogFragment
        program.requireView().findViewById<View>(R.id.withdrawBtn).performClick()
        // The withdraw fragment exists only after the looper has run, so this wait must come
        // before the lookup below.
        runLooper(seconds = 2)
        val withdraw = program.childFragmentManager.findFragmentByTag("WithdrawMoneyFragment") as DialogFragment
        withdraw.requireView().clickText(option)
        runLooper(seconds = 2)
        // Submitting opens a confirmation alert, and the request goes out only when its positive
        // button is clicked.
        withdraw.requireView().findViewById<View>(R.id.submitButton).performClick()
        runLooper(seconds = 1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runLooper(seconds = 3)
        // Dismissing the program lets the next useBonus call reopen it from the menu and find a
        // fresh fragment by its tag.
        program.dismiss()
        runLooper(seconds = 1)
    }

    /**
     * Returns the referrals document as a JSON object, which the test reads for bonusBalance and
     * bonusTransactions.
     */
    private fun referrals(token: String) = JsonParser.parseString(lenderCall("referrals", token)).asJsonObject

    companion object {
        /**
         * Starts the server before any test in the class and sets the property before any activity
         * is built, so the app's requests reach this server.
         */
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        /**
         * Shuts the server down after the last test in the class.
         */
        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
