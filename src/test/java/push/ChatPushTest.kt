/*
 * Checks the path of a chat push through the app's messaging service under Robolectric, with the
 * lender and chat servers both started once for the class and reached through system properties. A
 * token delivered first is kept by the app. Of two pushes, only the one with the flag extra
 * becomes a notification. The notification's content intent is replayed into the click receiver,
 * which must start the launcher. A new number typed at the phone check then opens the chat
 * activity, which is built from the started intent. The test ends by asking the chat server
 * whether any conversation of the latest user carries the delivered token.
 */
package push

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.widget.Button
import app.push.PushMessagingService
import chatserver.ChatServer
import com.solvonia.ke.microloans.PushNotificationClickReceiverActivity
import com.zenkafinance.microloans.R
import lender.LenderServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.launchToThePhoneCheck
import testing.runLooper
import testing.typePhone

/** Chat pushes: the app's messaging service shows a chat push; its tap leads through the start to the chat, which registers the push token with the chat server. */
@RunWith(RobolectricTestRunner::class)
class ChatPushTest {

    /**
     * Turns each pair into a string extra on an intent with the given action, creates the service
     * and sends that intent through startCommand. It then lets a second of looper work run so that
     * notifications and stored state are in place before the caller checks them.
     */
    private fun deliver(action: String, vararg extras: Pair<String, String>) {
        val intent = Intent(action).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)
        runLooper(seconds = 1)
    }

    @Test
    fun chatPushTapOpensTheChatWhichRegistersThePushToken() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The token arrives before any chat is opened, so the later registration can only use the
        // token the service received here.
        deliver("com.google.firebase.messaging.NEW_TOKEN", "token" to "chat-fcm-token-1")
        // Without is_priledex_push, a push is only logged.
        deliver("com.google.firebase.MESSAGING_EVENT", "title" to "Hello", "body" to "Not ours")
        // single() fails if the earlier push without the flag had also posted a notification.
        deliver("com.google.firebase.MESSAGING_EVENT", "is_priledex_push" to "true", "title" to "Support", "body" to "We answered you")
        val shown = notifications.allNotifications.single()
        assertEquals("Support", shown.extras.getString("android.title"))

        // The tap brings up the launcher; a new number's way on to registration opens the chat.
        val receiver = Robolectric.buildActivity(PushNotificationClickReceiverActivity::class.java, shadowOf(shown.contentIntent).savedIntent).create().get()
        // The receiver is expected to start whatever the package manager gives as the app's launch
        // intent.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, shadowOf(receiver).nextStartedActivity.component)
        val start = launchToThePhoneCheck()
        start.typePhone("0712019601").findViewById<Button>(R.id.proceedButton).performClick()
        runLooper(2)
        val chatIntent = shadowOf(start).nextStartedActivity
        // The test asserts the class name string, so the chat activity is checked without a
        // compile-time reference to its class.
        assertEquals("com.solvonia.chat.PriledexChatActivity", chatIntent.component!!.className)

        // The class comes from the intent by reflection. setup() runs the chat activity through
        // create, start and resume with the same intent, which is where the token registration is
        // triggered.
        Robolectric.buildActivity(Class.forName(chatIntent.component!!.className).asSubclass(Activity::class.java), chatIntent).setup()
        runLooper(3)
        // The user is taken from the newest conversation, and any one of that user's conversations
        // may carry the token.
        assertTrue(ChatServer.conversationsOf(ChatServer.lastConversation().userId).any { it.fcmToken == "chat-fcm-token-1" })
    }

    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            System.setProperty("lender.baseUrl", LenderServer.start())
            System.setProperty("chat.baseUrl", ChatServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
