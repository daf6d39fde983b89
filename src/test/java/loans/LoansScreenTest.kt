/*
 * Drives the loans activity under Robolectric against a local lender server that is started once
 * for the class; its URL reaches the app through the lender.baseUrl system property. Each test
 * makes its own user with a different phone and ID, so no loan state carries over between tests.
 * The tests tell screens apart by comparing activity.screen() with fragment class names, after
 * runLooper lets queued work and server replies settle. Server-side changes such as approval and
 * payout are made directly on LenderServer. The app then sees them either on its own or after the
 * controller is paused and resumed.
 */
package loans

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import auth.flow.TokenStore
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import run.StartProgram.Companion.texts
import testing.loansScreenAfterLogin
import testing.runLooper
import testing.screen
import testing.verifiedUser

/**
 * The loans screen for a user who logged in: it lands where the loan state (GET loan/active, through
 * the rating-action routing) points, follows the loan from application to the paid-out loan, opens
 * the menu and signs out.
 */
@RunWith(RobolectricTestRunner::class)
class LoansScreenTest {

    @Test
    fun aUserWithoutALoanLandsOnTheLoanRequest() {
        // This user is verified but has accepted no offer, so the state routing is expected to
        // open the loan request form.
        val activity = loansScreenAfterLogin(verifiedUser("0711100001", "11100001")).get()
        runLooper(seconds = 2)
        assertEquals("LoanProcessFragment", activity.screen())
    }

    @Test
    fun anApplicationWaitsForApprovalAndPayoutThenTheActiveLoanShowsItsInstallments() {
        val phone = "0711100002"
        val token = verifiedUser(phone, "11100002")
        LenderServer.recalculateCreditLimit(phone)
        // The offer is accepted over HTTP before the app opens, so the first screen shown is the
        // one for an application in process.
        accept(token, "INSTALMENTS-1000-30")
        val controller = loansScreenAfterLogin(token)
        val activity = controller.get()
        runLooper(seconds = 2)
        assertEquals("PendingMpesaFragment", activity.screen())

        // approveLoan changes only the server. The open screen is expected to reach
        // PendingLoanFragment within two seconds without a pause or resume, so it must ask for the
        // state again by itself.
        LenderServer.approveLoan(phone)
        runLooper(seconds = 2)
        assertEquals("PendingLoanFragment", activity.screen())

        LenderServer.payOutLoan(phone)
        // Pausing and resuming the same controller makes the screen load the loan state again, and
        // this is how the payout becomes visible here.
        controller.pause().resume()
        runLooper(seconds = 3)
        assertEquals("ActiveLoanFragment", activity.screen())
        val installments = activity.findViewById<RecyclerView>(R.id.installmentsRecyclerView)
        // There are two rows, one for each installment.
        assertEquals(2, installments.adapter!!.itemCount)
        // The server's schedule: 1,000 over 30 days in two installments of 555 (principal, interest, commission).
        assertEquals(listOf("KES 1,110", "2", "KES 555", "KES 555"), texts(activity.findViewById(R.id.fragmentContainer))
            .filter { it == "2" || it.startsWith("KES 555") || it == "KES 1,110" })
    }

    @Test
    fun theMenuOpensAndSignOutReturnsToTheStart() {
        val activity = loansScreenAfterLogin(verifiedUser("0711100003", "11100003")).get()
        runLooper(seconds = 1)
        activity.findViewById<View>(R.id.menuButton).performClick()
        runLooper(seconds = 1)
        val items = activity.findViewById<ViewGroup>(R.id.menuItemsContainer)
        // The children are taken in layout order, so the title list below also checks the order of
        // the menu items.
        val rows = (0 until items.childCount).map(items::getChildAt)
        assertEquals(listOf("My profile", "Referral program", "Help and support", "Sign out"),
            rows.map { it.findViewById<TextView>(R.id.itemTitle).text.toString() })
        // The row is chosen by its title matching the sign_out string, not by its position, so
        // adding or moving menu items does not break the click.
        rows.single { it.findViewById<TextView>(R.id.itemTitle).text == activity.getString(R.string.sign_out) }.performClick()
        runLooper(seconds = 1)

        // Signing out must clear the stored token, not just leave the screen.
        assertNull(GlobalContext.get().get<TokenStore>().getToken())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.solvonia.ke.microloans.start.StartActivity", next.component!!.className)
        // The flags are tested bitwise, because other flags may be set with CLEAR_TASK. CLEAR_TASK
        // means the loans screen does not stay under the start screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun aTokenTheServerNoLongerKnowsLeadsBackToTheStart() {
        // The server never issued this token, so the first loan request made with it is refused.
        val activity = loansScreenAfterLogin("expired-token").get()
        runLooper(seconds = 2)
        // The cast fails the test if the latest dialog is not an appcompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Log in again", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button is the one that leads to a new login.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        runLooper(seconds = 1)
        assertEquals("com.solvonia.ke.microloans.start.StartActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * The call posts the option key as JSON with the Bearer token and runs synchronously, so the
     * offer is accepted before the test goes on. The response is closed unread.
     */
    private fun accept(token: String, optionKey: String) = OkHttpClient().newCall(
        Request.Builder().url(LenderServer.baseUrl() + "accept-offer").header("Authorization", "Bearer $token")
            .post("""{"optionKey":"$optionKey"}""".toRequestBody("application/json".toMediaType())).build()
    ).execute().close()

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // start returns the server's base URL. It is set as a property before any test builds
            // an activity, because the app reads the URL from there.
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
