/*
 * Each test launches whatever activity the manifest marks as the launcher, through Robolectric,
 * and waits for fragments with awaitFragment before acting on them. startAndAcceptThePolicy brings
 * a first start up to an accepted privacy policy, stored in the PrefStore taken from Koin. When
 * asked, it recreates the activity once StartFragment has appeared. The tests then follow three
 * paths: denied permissions ending in the settings dialog, a recreation before the policy is
 * accepted, and a second launch after acceptance. The lending server is started once for the
 * class.
 */
package start

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.solvonia.ke.microloans.start.start.OpenSettingsDialog
import com.solvonia.ke.microloans.start.start.PermissionsDialog
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import app.storage.PrefStore
import com.solvonia.ke.microloans.start.phone_checker.CheckPhoneFragment
import com.solvonia.ke.microloans.start.start.StartFragment
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.awaitFragment
import testing.launchToThePhoneCheck
import testing.runLooper
import testing.shown

/** The start screen from the manifest's launcher when the user denies the permissions (a new number's whole way: register.RegisterFlowTest). */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    /** Launches the manifest's launcher and accepts the privacy policy on the start screen (after a rotation if told). */
    private fun startAndAcceptThePolicy(rotated: Boolean = false): FragmentActivity {
        // The launch intent comes from the package manager, so the test runs whichever activity
        // the manifest names rather than a fixed class.
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup()
        // recreate runs only after StartFragment exists, so the policy is accepted on the
        // recreated activity.
        if (rotated) {
            (controller.get() as FragmentActivity).awaitFragment<StartFragment>()
            controller.recreate()
        }
        // The activity is read after recreate, which replaces the instance the controller holds.
        val activity = controller.get() as FragmentActivity

        // Splash, then the start screen with the privacy policy on top of it.
        activity.awaitFragment<StartFragment>()
        // The policy dialog is matched by its simple class name; single fails if none or more than
        // one is shown.
        val policy = activity.shown().single { it.javaClass.simpleName == "PrivacyPolicyDialog" }.requireView()
        // The steps run in this order: the scroll button, the checkbox, then accept.
        policy.findViewById<View>(R.id.scrollToBottomButton).performClick()
        policy.findViewById<CheckBox>(R.id.privacy_policy_cb).performClick()
        policy.findViewById<View>(R.id.acceptButton).performClick()
        runLooper(1)
        // The accepted flag must be in PrefStore before the permission and start steps that
        // follow.
        assertTrue(GlobalContext.get().get<PrefStore>().getBoolean("PRIVACY_POLICY_ACCEPTED"))
        return activity
    }

    @Test
    fun deniedPermissionsLeadToTheSettingsDialog() {
        val activity = startAndAcceptThePolicy()
        // The permissions are asked for once the policy is accepted; the user denies them.
        val asking = activity.awaitFragment<PermissionsDialog>()
        (asking.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runLooper(1)
        // Robolectric records the request made after the positive click. The test answers it
        // itself, with one PERMISSION_DENIED entry for each requested permission.
        val asked = shadowOf(activity).lastRequestedPermission!!
        // The suppression covers the direct call to the deprecated fragment callback
        // onRequestPermissionsResult.
        @Suppress("DEPRECATION")
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // After the denial an alert is shown, and its positive button is clicked before the start
        // button is tried.
        runLooper(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runLooper(1)

        // Get started then leads to the app's settings, not to the phone check.
        activity.findViewById<View>(R.id.btnStart).performClick()
        // With the permissions denied, btnStart leads to OpenSettingsDialog and no
        // CheckPhoneFragment appears.
        activity.awaitFragment<OpenSettingsDialog>()
        assertTrue(activity.shown().none { it is CheckPhoneFragment })
    }

    @Test
    fun aPolicyAcceptedAfterARotationIsGoneAndThePermissionsFollow() {
        val activity = startAndAcceptThePolicy(rotated = true)
        activity.awaitFragment<PermissionsDialog>()
        // After acceptance on the recreated activity the permissions dialog follows, and no policy
        // dialog is left on screen.
        assertTrue(activity.shown().none { it.javaClass.simpleName == "PrivacyPolicyDialog" })
    }

    @Test
    fun theAcceptedPolicyIsNotShownOnTheNextStart() {
        // A first launch through the helper leaves the policy accepted. The second launch must
        // then go from btnStart straight to CheckPhoneFragment without the policy dialog.
        launchToThePhoneCheck()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val again = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch).setup().get() as FragmentActivity
        again.awaitFragment<StartFragment>()
        runLooper(1)
        assertTrue(again.shown().none { it.javaClass.simpleName == "PrivacyPolicyDialog" })
        again.findViewById<View>(R.id.btnStart).performClick()
        again.awaitFragment<CheckPhoneFragment>()
    }

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // The URL is set before any activity is built, so the app's requests reach this
            // server.
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
