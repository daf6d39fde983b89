package push

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.telephony.SubscriptionManager
import app.dto.LoginRequestDto
import app.push.PushMessagingService
import com.solvonia.core.utils_android.base.BaseActivity
import com.solvonia.ke.microloans.PushNotificationClickReceiverActivity
import com.solvonia.ke.microloans.start.login.vm.LoginInteractor
import com.solvonia.ke.microloans.start.phone_checker.Direction
import com.solvonia.ke.microloans.start.phone_checker.GoFurtherViewModel
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import testing.registeredUser
import testing.runLooper
import ui.fragment.FragmentNavigator

/** Pushes and push tokens reach the app through its messaging service, as the platform hands them over. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private fun deliver(action: String, vararg extras: Pair<String, String>) {
        val intent = Intent(action).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)
        runLooper(seconds = 1)
    }

    @Test
    fun chatPushShowsANotificationWhoseTapOpensTheChat() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Without is_priledex_push, or with it false, a push is only logged.
        deliver("com.google.firebase.MESSAGING_EVENT", "title" to "Hello", "body" to "Not ours")
        deliver("com.google.firebase.MESSAGING_EVENT", "is_priledex_push" to "false", "title" to "Hello", "body" to "Not ours")
        assertEquals(0, notifications.allNotifications.size)

        deliver("com.google.firebase.MESSAGING_EVENT", "is_priledex_push" to "true", "title" to "Support", "body" to "We answered you")
        val shown = notifications.allNotifications.single()
        assertEquals("Support", shown.extras.getString("android.title"))
        assertEquals("zenka_notifications", shown.channelId)

        // The tap: the receiver brings up the launcher, and the way on to registration opens the chat.
        val tap = shadowOf(shown.contentIntent).savedIntent
        val receiver = Robolectric.buildActivity(PushNotificationClickReceiverActivity::class.java, tap).create().get()
        val launch = shadowOf(receiver).nextStartedActivity
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, launch.component)
        val start = Robolectric.buildActivity(Class.forName(launch.component!!.className).asSubclass(BaseActivity::class.java), launch).setup().get()
        val koin = GlobalContext.get()
        koin.get<GoFurtherViewModel>().getGoFurtherAction(Direction.ToRegistration)(start, koin.get<FragmentNavigator> { parametersOf(start) })
        assertEquals("com.solvonia.chat.PriledexChatActivity", shadowOf(start).nextStartedActivity.component!!.className)
    }

    @Test
    fun newTokenGoesWithTheNextLogin() {
        val phone = "0755667701"
        registeredUser(phone, "56780011")
        // Login reads the phone's SIM, as the user allowed.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(
            listOf(SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("89254").setNumber("+254755667701").buildSubscriptionInfo()))
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token" to "fcm-token-1")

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
