package start

import android.app.Activity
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

    @Test
    fun newUserAcceptsThePolicyAndChecksANewNumber() {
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

    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            System.setProperty("lender.baseUrl", LenderServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
