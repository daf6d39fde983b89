/*
 * Walks a new user through registration under Robolectric, from the phone check to the loans
 * screen, against a local lender server started once for the class. The tests type into the real
 * views and use runUntil to wait for results whose timing varies, such as fragments, dialogs,
 * toasts and records on the server. The server is read back through LenderServer: the last
 * verification code sent to a number, and the unfinished forms kept per number.
 * autoRegistrationPolls is a server-wide static. The first test changes it, and the class teardown
 * sets it back.
 */
package register

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import com.solvonia.ke.microloans.loans.LoansActivity
import com.solvonia.ke.microloans.start.pending_register.PendingRegistrationFragment
import com.solvonia.ke.microloans.start.phone_verification.PhoneVerificationFragment
import com.solvonia.ke.microloans.start.register.RegisterFragment
import com.zenkafinance.microloans.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import androidx.appcompat.app.AlertDialog
import com.solvonia.ke.microloans.start.phone_verification.ChangeNumberDialogFragment
import testing.awaitFragment
import testing.launchToThePhoneCheck
import testing.launched
import testing.runLooper
import testing.runUntil
import testing.typePhone
import java.util.concurrent.TimeUnit

/** A new user, from the launcher: the phone check, the register pages, the pending registration, the SMS code, the loans screen. */
@RunWith(RobolectricTestRunner::class)
class RegisterFlowTest {

    @Test
    fun newNumberRegistersWaitsAndVerifiesBySms() {
        // This setting outlives the test, which is why the teardown restores it.
        LenderServer.autoRegistrationPolls = 1
        val activity = launchToThePhoneCheck()
        // A number too short can't go further.
        assertFalse(activity.typePhone("07120").findViewById<Button>(R.id.proceedButton).isEnabled)
        activity.typePhone("0712000101").findViewById<Button>(R.id.proceedButton).performClick()

        // Page 1; a PIN of three digits keeps the form from being sent.
        val form = activity.awaitFragment<RegisterFragment>().requireView()
        fun type(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
        type(R.id.nameInput, "Amani"); type(R.id.surnameInput, "Otieno"); type(R.id.nationalIdInput, "30000101"); type(R.id.pinInput, "123")
        runLooper(1)
        // Next still moves on with the three-digit PIN. The short PIN only blocks the register
        // button on page 3, as asserted below.
        form.findViewById<Button>(R.id.nextButton).performClick()
        // Page 2: the security question and its answer.
        val questions = form.findViewById<LinearLayout>(R.id.questionRadioGroup)
        // The wait lasts until the first child is a RadioButton, meaning the questions have
        // loaded. The answer field is the child that follows the picked question.
        runUntil("the security questions") { questions.getChildAt(0) as? RadioButton }.performClick()
        (questions.getChildAt(1) as EditText).setText("Kisumu")
        form.findViewById<Button>(R.id.nextButton).performClick()
        // Page 3: the survey answers and the consents.
        listOf(R.id.registerEducationLevelSpinner, R.id.sourceOfIncomeSpinner, R.id.incomeSpinner, R.id.impactedByCoronavirusSpinner).forEach {
            // The elvis operator binds tighter than >, so a spinner with no adapter yet counts as
            // empty and the wait goes on. The first item is picked once the list has items.
            runUntil("the answers") { form.findViewById<Spinner>(it).takeIf { s -> s.adapter?.count ?: 0 > 0 } }.setSelection(0)
            runLooper(1)
        }
        val consents = form.findViewById<LinearLayout>(R.id.consentsContainer)
        // The wait lasts until consents have arrived. Every box is then ticked, so the PIN is the
        // only thing left holding the button back.
        runUntil("the consents") { consents.childCount.takeIf { it > 0 } }
        (0 until consents.childCount).forEach { consents.getChildAt(it).findViewById<CheckBox>(R.id.consentCheckBox).performClick() }
        runLooper(1)
        val register = form.findViewById<Button>(R.id.registerButton)
        // Everything else is filled in, so the disabled button is due to the three-digit PIN
        // alone.
        assertFalse(register.isEnabled)
        type(R.id.pinInput, "1234")
        runLooper(1)
        register.performClick()

        // The pending screen polls every 10 s; the back office accepts the registration on the second poll.
        activity.awaitFragment<PendingRegistrationFragment>()
        // The wait is 15 seconds, more than one 10-second poll interval, because the verification
        // screen appears only after the poll that accepts the registration.
        val screen = activity.awaitFragment<PhoneVerificationFragment>(seconds = 15).requireView()
        // The code is set and submitted at once, with no looper run in between.
        fun code(text: String) { screen.findViewById<EditText>(R.id.CODE_INPUT).setText(text); screen.findViewById<Button>(R.id.SUBMIT_BUTTON).performClick() }

        // A wrong code: the server's error.
        runUntil("the code") { LenderServer.lastVerificationCode("0712000101") }
        // "0000" is sent unless it is the real code, in which case "1111" is sent, so the
        // submitted code is always wrong.
        code("0000".takeIf { it != LenderServer.lastVerificationCode("0712000101") } ?: "1111")
        assertEquals("\ncode: Wrong code \n", runUntil("the server's error") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString() })
        // The error dialog is closed before the number change, so the next dialog or toast checks
        // see only new output.
        ShadowDialog.getLatestDialog().dismiss()

        // Another number: the server sends the code there.
        screen.findViewById<View>(R.id.CHANGE_NUMBER).performClick()
        val change = activity.awaitFragment<ChangeNumberDialogFragment>().requireView()
        change.findViewById<EditText>(R.id.phoneNumberEt).setText("0712000102")
        runLooper(1)
        change.findViewById<View>(R.id.confirmButton).performClick()
        // The code for the new number is kept, so the resent code can be told apart from it.
        val firstCode = runUntil("the new number's code") { LenderServer.lastVerificationCode("0712000102") }
        assertEquals(activity.getString(R.string.phone_change_success_dialog_title), runUntil("the toast") { ShadowToast.getTextOfLatestToast() })

        // Resend: again only after the 60 s countdown.
        val clock = TestScheduler()
        // Only schedulers looked up after this line use the virtual clock. It must be installed
        // before the resend click, so the countdown that click starts runs on the clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val resend = screen.findViewById<TextView>(R.id.COUNTDOWN)
        assertEquals(activity.getString(R.string.try_again), resend.text.toString())
        resend.performClick()
        val resent = runUntil("the resent code") { LenderServer.lastVerificationCode("0712000102")?.takeIf { it != firstCode } }
        // While the virtual countdown has not moved, the button stays disabled.
        assertFalse(resend.isEnabled)
        // 61 seconds is just past the 60-second countdown. runLooper lets the main thread apply
        // the final tick.
        clock.advanceTimeBy(61, TimeUnit.SECONDS); runLooper(1)
        assertTrue(resend.isEnabled)
        assertEquals(activity.getString(R.string.try_again), resend.text.toString())
        // The default schedulers are restored, so the code submission below and later tests run on
        // real time.
        RxJavaPlugins.reset()

        // The good code: the loans screen.
        code(resent)
        // The wait lasts until an activity has been started, and only then is its class compared.
        runUntil("the loans screen") { shadowOf(activity).nextStartedActivity?.component?.className }
            .let { assertEquals(LoansActivity::class.java.name, it) }
    }

    @Test
    fun leavingTheFormSendsTheUnfinishedRegistration() {
        val activity = launchToThePhoneCheck()
        activity.typePhone("0712000111").findViewById<Button>(R.id.proceedButton).performClick()
        activity.awaitFragment<RegisterFragment>().requireView().findViewById<EditText>(R.id.nameInput).setText("Baraka")
        runLooper(1)
        // Back leaves the form half filled and closes the app: what was typed is kept as an unfinished registration.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        launched.pause().stop().destroy()
        // The server keys unfinished forms by the number without its leading 0, so 0712000111
        // becomes 712000111. The quotes match the name as a JSON string value.
        assertTrue(runUntil("the unfinished form") { LenderServer.unfinished["712000111"] }.contains("\"Baraka\""))
    }

    @Test
    fun anAnswerTypedForOneQuestionIsNotKeptForAnother() {
        val activity = launchToThePhoneCheck()
        activity.typePhone("0712000121").findViewById<Button>(R.id.proceedButton).performClick()
        val form = activity.awaitFragment<RegisterFragment>().requireView()
        form.findViewById<EditText>(R.id.nameInput).setText("Neema")
        // Next is tapped with only a name typed, which shows that page 2 can be reached before
        // page 1 is complete.
        form.findViewById<Button>(R.id.nextButton).performClick()
        // The user answers the first question, then picks the second one instead.
        val questions = form.findViewById<LinearLayout>(R.id.questionRadioGroup)
        runUntil("the security questions") { questions.getChildAt(0) as? RadioButton }.performClick()
        (questions.getChildAt(1) as EditText).setText("Kisumu")
        val second = questions.getChildAt(2) as RadioButton
        // Child 2 is the second question's button, since child 1 is the answer field that follows
        // the first question.
        second.performClick()
        runLooper(1)
        activity.onBackPressed()
        launched.pause().stop().destroy()
        val sent = runUntil("the unfinished form") { LenderServer.unfinished["712000121"] }
        // The message is the form as sent. The check requires the second question's text as a
        // quoted value and no trace of the answer typed for the first question.
        assertTrue(sent, sent.contains("\"${second.text}\"") && !sent.contains("Kisumu"))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() { System.setProperty("lender.baseUrl", LenderServer.start()) }

        @AfterClass @JvmStatic
        fun stop() {
            LenderServer.autoRegistrationPolls = 2 // the server's default, for the tests after these
            LenderServer.shutdown()
        }
    }
}
