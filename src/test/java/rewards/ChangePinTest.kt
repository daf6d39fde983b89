/*
 * Registers a user, opens the change-PIN dialog from the profile through the loans screen menu,
 * and types PINs into its PinView, checking the submit button after each entry. After the change
 * is confirmed, the test leaves the UI and logs in directly with OkHttp against the same server.
 * The result is judged only by the HTTP status codes the server returns. The server is started
 * once for the class, and its URL is passed on through the lender.baseUrl property.
 */
package rewards

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenkafinance.microloans.R
import com.solvonia.ke.microloans.customviews.pin.PinView
import lender.LenderServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.loansScreenOf
import testing.openMenuEntry
import testing.registeredUser
import testing.runLooper

/** From the profile the user changes the PIN: a too short one can't be sent, a good one is; then the new PIN logs in. */
@RunWith(RobolectricTestRunner::class)
class ChangePinTest {

    @Test
    fun changesThePin() {
        val token = registeredUser("0744500001", "50500001")
        val activity = loansScreenOf(token)
        activity.openMenuEntry("My profile")
        val profile = activity.supportFragmentManager.findFragmentByTag("UserProfileFragment") as DialogFragment
        // The change-PIN dialog is a child of the profile, so it is looked up in the profile's
        // childFragmentManager after the looper has run.
        profile.requireView().findViewById<Button>(R.id.btnChangePin).performClick()
        runLooper(seconds = 1)
        val view = (profile.childFragmentManager.findFragmentByTag("ChangePinFragment") as DialogFragment).requireView()
        val submit = view.findViewById<Button>(R.id.submitButton)

        // With three digits the submit button stays disabled, and with four it becomes enabled.
        view.findViewById<PinView>(R.id.pinView).setText("579")
        assertFalse(submit.isEnabled)
        view.findViewById<PinView>(R.id.pinView).setText("5791")
        assertTrue(submit.isEnabled)
        submit.performClick()
        runLooper(seconds = 2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The title is read through appcompat's alertTitle id because the dialog is an appcompat
        // AlertDialog.
        assertEquals("PIN changed", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        // 1234 is the PIN a registered user starts with in these tests. It now gets 400 while 5791
        // gets 200, which shows the server itself stored the change.
        assertEquals(400, login("1234"))
        assertEquals(200, login("5791"))
    }

    /**
     * Posts the phone and PIN as JSON to the login endpoint and returns only the status code; use
     * closes the response.
     */
    private fun login(pin: String): Int = OkHttpClient().newCall(Request.Builder().url(LenderServer.baseUrl() + "login")
        .post("""{"mobilePhone":"0744500001","pin":"$pin"}""".toRequestBody("application/json".toMediaType())).build()).execute().use { it.code }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
