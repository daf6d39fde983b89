package chat

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat3.openChat
import chat.message.ChatItem
import chatserver.ChatServer
import com.zenkafinance.microloans.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.runLooper
import testing.runUntil

/**
 * The opened chat against the stand-in chat server, as a user meets it: live messages after a new
 * session, history pages, delivery and read status, buttons, typing and the connection bar.
 */
@RunWith(RobolectricTestRunner::class)
class ChatLiveTest {
    /** The texts the window shows (views that are shown only). */
    private fun shownTexts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private var opened: ActivityController<out Activity>? = null

    /** Leaves the chat, as a user does before opening it again: its screen goes, with its session's work. */
    @After
    fun leaveChat() {
        opened?.pause()?.stop()?.destroy()
        opened = null
    }

    private fun openChatController(): ActivityController<out Activity> {
        leaveChat()
        System.setProperty("chat.baseUrl", ChatServer.start())
        val host = Robolectric.setupActivity(Activity::class.java)
        host.openChat()
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().also { opened = it }
    }

    private fun openChat(): Activity = openChatController().get()

    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerView)

    private fun Activity.items() = (list().adapter as ChatAdapter).currentList

    private fun Activity.itemTexts() = items().filterIsInstance<ChatItem.ChatMessage.TextMessage>().map { it.text }

    @Test
    fun chatOpenedInANewSessionShowsOnlyTheNewConversationAndItsLiveMessages() {
        openChat()
        runLooper(3)
        ChatServer.agentText(ChatServer.lastConversation().id, "Said in the first session")
        runLooper(1)
        // The server lost the user: opening again signs a new user up, in a conversation of its own.
        val forgotten = ChatServer.lastConversation().userId
        ChatServer.forgetUser(forgotten)
        val chat = openChat()
        // The agent writes once the new user's conversation exists and the chat listens to it.
        val conversation = runUntil("the new conversation's subscription") {
            ChatServer.lastConversation().takeIf { it.userId != forgotten && ChatServer.subscribed(it.id) }
        }
        ChatServer.agentText(conversation.id, "Welcome back")
        runUntil("the live message") { chat.itemTexts().ifEmpty { null } }
        // The opening's metadata and referral go to the new conversation too.
        runUntil("the metadata and referral") { conversation.takeIf { it.metadata != null && it.referral != null } }
        assertEquals(listOf("Welcome back"), chat.itemTexts())
        assertTrue(shownTexts(chat.window.decorView).toString(), "Welcome back" in shownTexts(chat.window.decorView))
    }

    @Test
    fun historyShowsTheNewestPageAndLoadsTheOlderOneAtTheTop() {
        openChat()
        runLooper(3)
        val conversation = ChatServer.lastConversation().id
        repeat(45) { ChatServer.agentText(conversation, "Earlier message $it") }
        val chat = openChat()
        runLooper(4)
        // The newest 30 and, above them, the loader of the older page.
        assertEquals((15..44).map { "Earlier message $it" }, chat.itemTexts())
        assertTrue(chat.items().first() is ChatItem.RandomIdItem)
        // Scrolled up to the loader, the older page comes in above.
        chat.list().scrollBy(0, -1_000_000)
        runLooper(3)
        assertEquals((0..44).map { "Earlier message $it" }, chat.itemTexts().filter { it.startsWith("Earlier message") })
    }

    @Test
    fun sentTextComesBackDeliveredAndRead() {
        val chat = openChat()
        runLooper(3)
        val conversation = ChatServer.lastConversation()
        chat.findViewById<EditText>(R.id.editText).setText("Is my payment in?")
        chat.findViewById<View>(R.id.endIcon).performClick()
        runLooper(3)
        assertTrue(shownTexts(chat.window.decorView).toString(), "Delivered" in shownTexts(chat.window.decorView))
        // The chat tells the server what the user has seen; the stand-in records it.
        assertTrue(conversation.read > 0 && conversation.delivered > 0)
        // The chat's row has the time the user sent it, a little before the server took it: opened
        // again, the history's copy is seen up to the server's time, and the stand-in marks it read.
        openChat()
        runLooper(4)
        assertEquals("READ", conversation.messages.last { it.payload["value"]?.asString == "Is my payment in?" }.status)
        // The next opening's history brings the sent text back read.
        val again = openChat()
        runLooper(4)
        assertTrue(shownTexts(again.window.decorView).toString(), "Read" in shownTexts(again.window.decorView))
    }

    /** Taps the view that shows this text (or the nearest parent that takes clicks). */
    private fun Activity.tap(text: String) {
        var v: View = findText(window.decorView, text) ?: error("no \"$text\" in ${shownTexts(window.decorView)}")
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
    }

    private fun findText(v: View, text: String): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun quickButtonTapIsSentAndActionButtonsDialAndBrowse() {
        val chat = openChat()
        runLooper(3)
        val conversation = ChatServer.lastConversation()
        ChatServer.agentQuickButtons(conversation.id, "What do you need?", "Loan status" to "status", "Repayment" to "repay")
        runLooper(2)
        chat.tap("Repayment")
        runLooper(2)
        assertEquals("repay", conversation.messages.last().payload["buttonId"].asString)

        ChatServer.agentCallButton(conversation.id, "Talk to us", "Call support", "+254700000001")
        runLooper(2)
        chat.tap("Call support")
        runLooper(1)
        val dial = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+254700000001", dial.action to dial.dataString)

        ChatServer.agentUrlButton(conversation.id, "Our rates", "Open rates", "https://example.com/rates")
        runLooper(2)
        chat.tap("Open rates")
        runLooper(1)
        val browse = shadowOf(chat).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.com/rates", browse.action to browse.dataString)
    }

    @Test
    fun agentTypingShowsAndHidesAndTheUsersTypingAndPresenceReachTheServer() {
        val controller = openChatController()
        val chat = controller.get()
        runLooper(5)
        val conversation = ChatServer.lastConversation()
        assertTrue(conversation.active)
        ChatServer.agentTyping(conversation.id)
        runLooper(1)
        assertTrue(chat.items().any { it is ChatItem.ChatMessage.TypingOnMessage })
        runLooper(6)
        assertFalse(chat.items().any { it is ChatItem.ChatMessage.TypingOnMessage })

        chat.findViewById<EditText>(R.id.editText).setText("I would like to")
        runLooper(1)
        assertEquals("I would like to", conversation.preview)

        controller.pause()
        runLooper(2)
        assertFalse(conversation.active)
    }

    @Test
    fun lostConnectionShowsTheBarUntilItReturns() {
        val chat = openChat()
        runLooper(3)
        val bar = chat.findViewById<View>(R.id.notificationBar)
        try {
            ChatServer.setSocketsDown(true)
            runLooper(3)
            assertTrue(bar.isShown && "No connection to the chat" in shownTexts(bar))
        } finally {
            ChatServer.setSocketsDown(false)
        }
        // Within 5 s the chat subscribes again: the bar says so, then goes, and live messages come again.
        runLooper(9)
        assertFalse(shownTexts(bar).toString(), bar.isShown)
        ChatServer.agentText(ChatServer.lastConversation().id, "We are back")
        runLooper(2)
        assertTrue("We are back" in chat.itemTexts())
    }
}
