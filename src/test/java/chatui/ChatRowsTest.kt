/*
 * Turns three messages into chat rows and checks each row's kind, its section header and where the
 * delivery state appears. MessageSectionBuilder, fed the layout config from
 * LayoutConfigurationRepositoryImpl, groups the messages by author into sections. It also adds a
 * loader row first because hasMorePages is true. The rows go to a ChatAdapter whose callbacks all
 * do nothing, and each view type is mapped back through ViewKinds.kindOf.
 */
package chatui

import app.data.repository.LayoutConfigurationRepositoryImpl
import app.chat.Message
import app.chat.MessageStatus
import app.chat.MessagesWithPagination
import app.chat.User
import app.usecase.LayoutConfigProvider
import chat.ChatAdapter
import chat.ViewKinds
import chat.message.ChatItem
import chat.message.DeliveryState
import chat.sections.MessageSectionBuilder
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChatRowsTest {
    @Test
    fun agentAndUserMessagesBecomeSectionsAndRowKinds() {
        val agent = User.OtherUser("agent-1", "Ann", "Lee", null)
        val now = System.currentTimeMillis()
        // Two agent messages followed by one from User.NoUser, which the builder treats as the
        // user's own, so the author changes once and two headers are expected.
        val messages = listOf(
            Message.TextMessage("1", agent, now, MessageStatus.DELIVERED, false, "Hello"),
            Message.TextMessage("2", agent, now, MessageStatus.DELIVERED, false, "How can I help?"),
            Message.TextMessage("3", User.NoUser, now, MessageStatus.DELIVERED, false, "A loan"),
        )
        val layout = LayoutConfigurationRepositoryImpl(RuntimeEnvironment.getApplication())
        val sections = MessageSectionBuilder(LayoutConfigProvider(layout))
        // hasMorePages = true is what puts the RandomIdItem loader at index 0, ahead of the first
        // header.
        val rows = sections.buildSections(MessagesWithPagination(messages, hasMorePages = true))

        // The WeakReference holds null and every callback is empty; the adapter is used here only
        // for getItemViewType.
        val adapter = ChatAdapter(WeakReference(null), {}, { _, _ -> }, { _, _ -> }, { _, _ -> }, { _, _ -> }, {}, {})
        adapter.submitList(rows)
        // The expected order is loader, header, the two agent texts, header, user text, which
        // accounts for all six rows.
        val kinds = rows.indices.map { ViewKinds.kindOf(adapter.getItemViewType(it)) }
        assertEquals(
            listOf(ViewKinds.RandomIdItem, ViewKinds.SectionHeader, ViewKinds.TextMessage, ViewKinds.TextMessage, ViewKinds.SectionHeader, ViewKinds.TextMessage),
            kinds,
        )
        val header = rows[1] as ChatItem.SectionHeader
        // The agent's header shows only the first name, Ann, even though a last name is given.
        assertEquals("Ann", (header.authorData as ChatItem.SectionHeader.AuthorData.AuthorNames).displayName)
        // Only the user's own, last message shows its delivery state.
        assertEquals(DeliveryState.DELIVERED, (rows[5] as ChatItem.ChatMessage.TextMessage).messageStatus)
        assertEquals(null, (rows[2] as ChatItem.ChatMessage.TextMessage).messageStatus)
    }
}
