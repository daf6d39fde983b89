/*
 * Drives the app's chat from its own entry points under Robolectric and checks what reaches the
 * screen. The companion starts LenderServer and ChatServer once for the class and puts their base
 * URLs in system properties, which has to happen before any screen is built. Each test changes
 * ChatServer's widget config before the chat opens and resets it in a finally block, so later
 * tests see the defaults. startedChat picks up the activity the app asked to start, runs it
 * through setup and then advances the looper so the chat can connect.
 */
package chat

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import chatserver.ChatServer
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import testing.loansScreenAfterLogin
import testing.loansScreenOf
import testing.openMenuEntry
import testing.registeredUser
import testing.runLooper
import testing.texts
import testing.verifiedUser

/**
 * The chat opened from the app's own entries against the stand-in chat server: the widget config
 * (whitelabel) and the chat's colours reach the screen, and an out-of-order chat shows the code's
 * connection error and reaches the app's error callback.
 */
@RunWith(RobolectricTestRunner::class)
class ChatConfigTest {

    /** The chat the app just started, taken through its lifecycle. */
    private fun startedChat(): Activity {
        // nextStartedActivity takes the pending intent off the application's queue, so call
        // startedChat once for each chat the app opens.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The activity class is loaded by reflection from the intent's component name, so the test
        // never names the chat's type; setup runs create, start and resume.
        val chat = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        runLooper(seconds = 3)
        return chat
    }

    @Test
    fun theFaqChatShowsTheConfiguredColoursAndWhitelabel() {
        ShadowChoreographer.setPaused(true)
        // Set before the FAQ chat opens, so the chat reads the whitelabel config when it starts.
        ChatServer.setWidgetConfig(whitelabel = true)
        try {
            val loans = loansScreenOf(registeredUser("0755170001", "51700001"))
            loans.openMenuEntry("Help and support")
            val support = loans.supportFragmentManager.findFragmentByTag("SupportFragmentTag") as DialogFragment
            support.requireView().findViewById<View>(R.id.faq).performClick()
            runLooper(seconds = 1)
            val faq = (support.childFragmentManager.findFragmentByTag("FaqFragment") as DialogFragment).requireView()
            // The chat button is the FAQ list's last row. Scrolling to itemCount - 1 makes
            // RecyclerView lay that row out, and the looper run that follows binds it before
            // findViewById looks for it.
            faq.findViewById<RecyclerView>(R.id.recyclerView).run { scrollToPosition(adapter!!.itemCount - 1) }
            runLooper(seconds = 1)
            faq.findViewById<View>(R.id.chatButton).performClick()
            val chat = startedChat()

            // The conversation must belong to a user that ChatServer has registered.
            assertTrue(ChatServer.lastConversation().userId in ChatServer.users)
            // The colour is read from the background of the recycler view's parent and must be a
            // plain ColorDrawable equal to button_background.
            val content = chat.findViewById<View>(R.id.recyclerView).parent as View
            assertEquals(chat.getColor(R.color.button_background), (content.background as ColorDrawable).color)
            assertEquals(View.GONE, chat.findViewById<View>(R.id.logo).visibility)
        } finally {
            ChatServer.setWidgetConfig()
        }
    }

    @Test
    fun anOutOfOrderChatShowsTheConnectionError() {
        val token = verifiedUser("0755170002", "51700002")
        LenderServer.recalculateCreditLimit("0755170002", limit = 300)
        val loans = loansScreenAfterLogin(token).get()
        runLooper(seconds = 3)
        // Set only after the loans screen has loaded, so only the chat opened next meets the
        // OUT_OF_ORDER status.
        ChatServer.setWidgetConfig(status = "OUT_OF_ORDER")
        try {
            loans.findViewById<View>(R.id.chatButton).performClick()
            val chat = startedChat()
            // The socket's own connect may report "restored" first; the out-of-order error comes again every 5 s.
            runLooper(seconds = 3)
            // The failure message is the window's texts, so a failed check shows what the chat
            // actually displayed.
            assertTrue(chat.window.decorView.texts().toString(), "No connection to the chat" in chat.window.decorView.texts())
            // The app's error callback is seen through ShadowLog: some entry under the chat's tag
            // must carry exactly this message.
            assertTrue(ShadowLog.getLogsForTag("PriledexChat").any { it.msg == "chat error: OUT_OF_ORDER" })
        } finally {
            ChatServer.setWidgetConfig()
        }
    }

    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            // Both properties must be set before any test builds an activity, because the app
            // takes its base URLs from them.
            System.setProperty("lender.baseUrl", LenderServer.start())
            System.setProperty("chat.baseUrl", ChatServer.start())
        }

        @AfterClass @JvmStatic
        fun stop() = LenderServer.shutdown()
    }
}
