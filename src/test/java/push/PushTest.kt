/*
 * Checks that a push token the messaging service receives is sent with the next login. The only
 * test registers a user and grants phone-state permission. It gives the device an active SIM with
 * that user's number, delivers a token intent to the service, and then logs in directly through
 * the LoginInteractor taken from Koin, without going through any screen. The lender server is
 * started once for the class, and its URL reaches the app through the lender.baseUrl system
 * property.
 */
package push

import android.Manifest
import android.content.Intent
import android.telephony.SubscriptionManager
import app.dto.LoginRequestDto
import app.push.PushMessagingService
import com.solvonia.ke.microloans.start.login.vm.LoginInteractor
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import testing.registeredUser
import testing.runLooper

/** Push tokens reach the app through its messaging service, as the platform hands them over (chat pushes: ChatPushTest). */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Puts each pair on the intent as a string extra and runs the service's create and start
     * command, the path the platform uses to hand over a new token. It then lets a second of
     * looper work run.
     */
    private fun deliver(action: String, vararg extras: Pair<String, String>) {
        val intent = Intent(action).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)
        runLooper(seconds = 1)
    }

    @Test
    fun newTokenGoesWithTheNextLogin() {
        val phone = "0755667701"
        registeredUser(phone, "56780011")
        // Login reads the phone's SIM, as the user allowed.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The SIM's number is the same line as phone, written in international form.
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
            listOf(SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("89254").setNumber("+254755667701").buildSubscriptionInfo()))
        // The token is delivered before the login, so the login request is the first to carry it.
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token" to "fcm-token-1")

        // blockingGet waits for the login to finish, so the server has already stored what the
        // login sent when the next line reads it.
        GlobalContext.get().get<LoginInteractor>().login(LoginRequestDto(phone, "1234")).blockingGet()
        assertEquals("fcm-token-1", LenderServer.pushToken(phone))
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
