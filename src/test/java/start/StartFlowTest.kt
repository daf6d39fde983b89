package start

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.solvonia.ke.microloans.start.start.OpenSettingsDialog
import com.solvonia.ke.microloans.start.start.PermissionsDialog
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.storage.PrefStore
import com.solvonia.ke.microloans.start.phone_checker.CheckPhoneFragment
import com.solvonia.ke.microloans.start.register.RegisterFragment
import com.solvonia.ke.microloans.start.start.StartFragment
import com.solvonia.ke.microloans.start.start.di.providePermissions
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

/** The start flow from the manifest's launcher, as a new user goes through it, on the stand-in lender. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private fun run(millis: Long) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun FragmentActivity.shown(): List<Fragment> =
        supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private inline fun <reified T : Fragment> FragmentActivity.awaitFragment(): T {
        repeat(100) {
            shown().filterIsInstance<T>().firstOrNull { it.isResumed }?.let { return it }
            run(100)
        }
        error("${T::class.simpleName} never showed; shown: ${shown().map { it.javaClass.simpleName }}")
    }

    /** Launches the manifest's launcher and accepts the privacy policy on the start screen. */
    private fun startAndAcceptThePolicy(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(Activity::class.java), launch
        ).setup().get() as FragmentActivity

        // Splash, then the start screen with the privacy policy on top of it.
        activity.awaitFragment<StartFragment>()
        val policy = activity.shown().first { it.javaClass.simpleName == "PrivacyPolicyDialog" }.requireView()
        policy.findViewById<View>(R.id.scrollToBottomButton).performClick()
        policy.findViewById<CheckBox>(R.id.privacy_policy_cb).performClick()
        policy.findViewById<View>(R.id.acceptButton).performClick()
        run(200)
        assertTrue(GlobalContext.get().get<PrefStore>().getBoolean("PRIVACY_POLICY_ACCEPTED"))
        return activity
    }

    @Test
    fun newUserAcceptsThePolicyAndChecksANewNumber() {
        val app = RuntimeEnvironment.getApplication()
        val activity = startAndAcceptThePolicy()

        // With the permissions granted, Get started opens the phone check.
        shadowOf(app).grantPermissions(*providePermissions().toTypedArray())
        activity.findViewById<View>(R.id.btnStart).performClick()
        val check = activity.awaitFragment<CheckPhoneFragment>()
        check.requireView().findViewById<EditText>(R.id.phoneNumberEditTextLayout).setText("0712000001")
        run(1000)
        check.requireView().findViewById<View>(R.id.proceedButton).performClick()

        // The stand-in lender doesn't know the number: registration opens.
        activity.awaitFragment<RegisterFragment>()
    }

    @Test
    fun deniedPermissionsLeadToTheSettingsDialog() {
        val activity = startAndAcceptThePolicy()
        // The permissions are asked for once the policy is accepted; the user denies them.
        val asking = activity.awaitFragment<PermissionsDialog>()
        (asking.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run(200)
        val asked = shadowOf(activity).lastRequestedPermission!!
        @Suppress("DEPRECATION")
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        run(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        run(200)

        // Get started then leads to the app's settings, not to the phone check.
        activity.findViewById<View>(R.id.btnStart).performClick()
        activity.awaitFragment<OpenSettingsDialog>()
        assertTrue(activity.shown().none { it is CheckPhoneFragment })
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
