/*
 * Registers a second user only to obtain a promo code that is already taken. Then, as the first
 * user, it tries three changes the profile refuses: a two-letter code, the taken code and the
 * current PIN. The short code is answered with a toast, the taken code with an alert carrying the
 * server's field message, and the PIN with a toast. After the refusals, both the field and the
 * server still hold the user's own code.
 */
package rewards

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.solvonia.ke.microloans.customviews.pin.PinView
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.clickText
import testing.lenderCall
import testing.loansScreenOf
import testing.openMenuEntry
import testing.registeredUser
import testing.runLooper

/** What the profile refuses: a too short promo code, one another user has, and the current PIN as the new one. */
@RunWith(RobolectricTestRunner::class)
class RewardsRefusalsTest {

    @Test
    fun refusesShortAndTakenCodesAndTheSamePin() {
        // The other user's code must exist on the server before this user tries to claim it.
        val other = JsonParser.parseString(lenderCall("referrals/code", registeredUser("0744600002", "50600002"))).asJsonObject["code"].asString
        val token = registeredUser("0744600001", "50600001")
        val code = JsonParser.parseString(lenderCall("referrals/code", token)).asJsonObject["code"].asString
        val activity = loansScreenOf(token)
        activity.openMenuEntry("My profile")
        val profile = activity.supportFragmentManager.findFragmentByTag("UserProfileFragment") as DialogFragment
        val view = profile.requireView()
        val field = view.findViewById<EditText>(R.id.promoCodeEditText)

        view.clickText("Edit")
        // "AB" has two characters, below the range of four to twelve that the toast names.
        field.setText("AB")
        view.clickText("Save")
        runLooper(seconds = 1)
        assertEquals("The promo code must have 4 to 12 characters", ShadowToast.getTextOfLatestToast())

        field.setText(other)
        view.clickText("Save")
        runLooper(seconds = 2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The message is compared exactly, including the leading and trailing line breaks and the
        // space before the last one.
        assertEquals("\ncode: This code is taken \n", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // After the refusal the field shows the user's own code again, and the server still has it
        // unchanged.
        assertEquals(code, field.text.toString())
        assertEquals(code, JsonParser.parseString(lenderCall("referrals/code", token)).asJsonObject["code"].asString)

        profile.requireView().findViewById<Button>(R.id.btnChangePin).performClick()
        runLooper(seconds = 1)
        val pinScreen = (profile.childFragmentManager.findFragmentByTag("ChangePinFragment") as DialogFragment).requireView()
        // 1234 is the PIN the user already has, so the server refuses it as the new one.
        pinScreen.findViewById<PinView>(R.id.pinView).setText("1234")
        pinScreen.findViewById<Button>(R.id.submitButton).performClick()
        runLooper(seconds = 2)
        val refusal = ShadowToast.getTextOfLatestToast()
        // contains allows the toast to hold more text; the toast text is also the assertion
        // message if the check fails.
        assertTrue(refusal, refusal.contains("Choose a PIN other than the current one"))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
