package login

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.solvonia.ke.microloans.start.login.LoginFragment
import com.solvonia.ke.microloans.start.phone_verification.PhoneVerificationFragment
import com.solvonia.ke.microloans.start.reset_pin.ResetPinFragment
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.awaitFragment
import testing.launchToThePhoneCheck
import testing.registeredUser
import testing.runLooper
import testing.runUntil
import testing.typePhone
import androidx.fragment.app.FragmentActivity

/** A registered user, from the launcher: the phone check leads to the PIN login; a forgotten PIN is reset by the security question. */
@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private fun toLogin(phone: String): Pair<FragmentActivity, LoginFragment> {
        val activity = launchToThePhoneCheck()
        activity.typePhone(phone).findViewById<Button>(R.id.proceedButton).performClick()
        return activity to activity.awaitFragment<LoginFragment>()
    }

    /** Types the PIN and logs in. */
    private fun LoginFragment.logIn(pin: String) {
        requireView().findViewById<EditText>(R.id.pinView).setText(pin)
        runLooper(1)
        requireView().findViewById<Button>(R.id.loginButton).performClick()
    }

    /** The message of the dialog that shows, closed with its positive button. */
    private fun dialogMessage(): String {
        val dialog = runUntil("the dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        return dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
            .also { dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() }
    }

    @Test
    fun registeredNumberLogsInWithThePin() {
        registeredUser("0712000201", "30000201") // PIN 1234
        val (activity, login) = toLogin("0712000201")
        // An empty PIN can't be sent.
        login.requireView().findViewById<EditText>(R.id.pinView).setText("")
        runLooper(1)
        assertFalse(login.requireView().findViewById<Button>(R.id.loginButton).isEnabled)
        // A wrong PIN: the server's error.
        login.logIn("9999")
        assertEquals("\npin: Wrong PIN, 4 attempt(s) left \n", dialogMessage())
        // The right PIN logs in; the phone isn't verified yet, so verification is next, and its
        // code request carries the login's token.
        login.logIn("1234")
        activity.awaitFragment<PhoneVerificationFragment>()
        runUntil("the code sent with the token") { LenderServer.lastVerificationCode("0712000201") }
    }

    @Test
    fun forgottenPinIsResetByTheSecurityQuestion() {
        registeredUser("0712000301", "30000301") // question "q", answer "a"
        val (activity, login) = toLogin("0712000301")
        login.requireView().findViewById<TextView>(R.id.rightTitleTextView).performClick()
        val reset = activity.awaitFragment<ResetPinFragment>().requireView()
        runUntil("the question") { reset.findViewById<TextView>(R.id.questionText).text.toString().takeIf { it == "q" } }
        fun answer(text: String) {
            reset.findViewById<EditText>(R.id.pinInput).setText(text)
            runLooper(1)
            reset.findViewById<Button>(R.id.submitButton).performClick()
        }
        // A wrong answer: the server's error.
        answer("b")
        assertEquals("\nsecurityAnswer: Wrong answer \n", runUntil("the error") { ShadowToast.getTextOfLatestToast() })
        // The right answer: the new PIN comes by SMS, and back on the login screen it logs in.
        answer("a")
        assertEquals(activity.getString(R.string.pin_reset_dialog_success_explenation), dialogMessage())
        val newPin = runUntil("the new PIN") { LenderServer.lastSms("0712000301")?.substringAfter("Your new PIN is ", "")?.ifEmpty { null } }
        activity.awaitFragment<LoginFragment>().logIn(newPin)
        activity.awaitFragment<PhoneVerificationFragment>()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
