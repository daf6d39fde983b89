/*
 * Turns a page of chat messages into the flat list of ChatItem rows. buildSections drops
 * superseded temporary announcements and splits the remaining messages into runs of consecutive
 * messages by one author on one day. buildRows then emits, for each run, a section header from
 * createSectionHeader followed by one item per message. Headers read the layout config from the
 * injected provider each time, and the first run's date is checked against the current clock.
 */
package chat.sections

import app.chat.ConsultantNameMode
import app.chat.Message
import app.chat.MessagesWithPagination
import app.chat.User
import app.chat2.toChatItem
import app.time.isSameDay
import app.usecase.LayoutConfigProvider
import chat.message.ChatItem
import chat.message.GroupPosition

internal class MessageSectionBuilder(
    private val getLayoutConfigurationUseCase: LayoutConfigProvider,
) : HistoryStore {

    override fun buildSections(messagesWithPagination: MessagesWithPagination): List<ChatItem> {
        val hasMorePages = messagesWithPagination.hasMorePages
        val messages = messagesWithPagination.messages.toList()

        val lastTemporaryAnnouncementIndex: Int = messages
            .indexOfLast { it is Message.Announcement && it.visibility == Message.Announcement.Visibility.TEMPORARY }
        val lastVisitorMessageIndex: Int = messages
            .indexOfLast { it.author != User.NoUser }
        // A temporary announcement is kept only if it is the last one and no message whose author
        // is not User.NoUser comes after it; e.g. an announcement at index 2 followed by an
        // authored message at index 4 is dropped. Persistent announcements always stay.
        val thereIsOtherAuthorMessageAfterAnnouncement: Boolean = lastVisitorMessageIndex > lastTemporaryAnnouncementIndex

        val historyMessages = messages.filterIndexed { index, message ->
            if (message is Message.Announcement) {
                when (message.visibility) {
                    Message.Announcement.Visibility.PERSISTENT -> true
                    Message.Announcement.Visibility.TEMPORARY ->
                        index == lastTemporaryAnnouncementIndex && !thereIsOtherAuthorMessageAfterAnnouncement
                }
            } else {
                true
            }
        }
        val groupedMessages: ArrayList<List<Message>> = arrayListOf()
        historyMessages.forEachIndexed { index, message ->
            val prevMessage: Message? = historyMessages.getOrNull(index - 1)
            // A message opens a new group only when it has no predecessor or differs from it in
            // author or day. The group then collects it and the following messages with the same
            // author and day, so groups are contiguous and never overlap.
            if (!(prevMessage != null && prevMessage.author == message.author && prevMessage.timestampMillis.isSameDay(message.timestampMillis))) {
                val list = historyMessages.subList(index, historyMessages.size)
                val messagesGroup = list.takeWhile {
                    it.author == message.author && it.timestampMillis.isSameDay(message.timestampMillis)
                }
                groupedMessages.add(messagesGroup)
            }
        }
        val rows: List<ChatItem> = buildRows(
            historyMessages = groupedMessages,
        )
        // When more pages exist, a default RandomIdItem is placed ahead of all rows.
        if (hasMorePages) {
            return listOf(ChatItem.RandomIdItem.DEFAULT) + rows
        }
        return rows
    }

    fun buildRows(
        historyMessages: ArrayList<List<Message>>,
    ): List<ChatItem> {
        val scribbleMessages: MutableList<List<ChatItem>> = mutableListOf()
        historyMessages.forEachIndexed { index, messages ->
            val lastOtherAuthorMessageIndex = historyMessages.indexOfLast { it.firstOrNull()?.author is User.OtherUser }
            val lastVisitorMessageIndex = historyMessages.indexOfLast { it.firstOrNull()?.author is User.NoUser }
            val lastBotMessageIndex = historyMessages.indexOfLast { it.firstOrNull()?.author is User.OtherUser && it.firstOrNull() !is Message.TypingOn }

            // The avatar flag goes only to the last OtherUser run, and only if no NoUser run
            // follows it. The visitor flag goes to the last NoUser run only if it follows the last
            // OtherUser run that does not start with TypingOn, so a trailing typing indicator does
            // not take that flag away.
            val isLastOtherAuthorMessage = index == lastOtherAuthorMessageIndex && index > lastVisitorMessageIndex
            val isLastVisitorAuthorMessage = index == lastVisitorMessageIndex && index > lastBotMessageIndex

            val previousMessage = historyMessages.getOrNull(index - 1)?.first()
            val firstMessage = messages.first()
            val isAuthorChanged = previousMessage?.author != firstMessage.author
            // The first run has no predecessor, so its date is shown unless its first message is
            // from today.
            val isDaysChanged = previousMessage?.timestampMillis?.isSameDay(firstMessage.timestampMillis)?.not()
                ?: System.currentTimeMillis().isSameDay(firstMessage.timestampMillis).not()

            scribbleMessages.add(
                messages.flatMapIndexed { index1, message ->
                    val groupPosition = when {
                        // E.g. a run of three gets FIRST, MIDDLE, LAST, and a run of one gets
                        // ONLY_ONE.
                        messages.size == 1 -> GroupPosition.ONLY_ONE
                        index1 == 0 -> GroupPosition.FIRST
                        index1 == messages.lastIndex -> GroupPosition.LAST
                        else -> GroupPosition.MIDDLE
                    }
                    // Both flags land only on the run's last message.
                    val showLatestOtherAuthorAvatar = isLastOtherAuthorMessage && index1 == messages.lastIndex
                    val lastVisitorAuthorMessage = isLastVisitorAuthorMessage && index1 == messages.lastIndex
                    val mappedMessage = message.toChatItem(showLatestOtherAuthorAvatar, lastVisitorAuthorMessage, groupPosition)
                    if (index1 == 0) {
                        // The header comes right before the first message of each run, so every
                        // run yields size + 1 items.
                        listOf<ChatItem>(createSectionHeader(message, isAuthorChanged, isDaysChanged), mappedMessage)
                    } else {
                        listOf(mappedMessage)
                    }
                },
            )
        }
        return scribbleMessages.flatten()
    }

    fun createSectionHeader(message: Message, isAuthorChanged: Boolean, isDaysChanged: Boolean): ChatItem.SectionHeader {
        val sectionId = message.id + "section-header"
        val author = message.author

        val authorData = if (author is User.OtherUser) {
            val config = getLayoutConfigurationUseCase.getLayoutConfig()
            var firstName: String = author.firstName ?: ""
            val lastName: String = author.lastName ?: ""
            // E.g. null first name and "Smith" give " Smith", which is trimmed to "Smith"; two
            // null names give a blank result, which becomes null.
            val formattedName = when (config.consultantNameMode) {
                ConsultantNameMode.HIDDEN -> null
                ConsultantNameMode.ONLY_FIRST_NAME -> firstName.trim()
                ConsultantNameMode.FIRST_AND_LAST_NAME -> {
                    firstName += (" " + lastName)
                    firstName.trim()
                }
            }?.takeUnless { it.isBlank() }

            val authorImageUrl = if (config.showConsultantAvatar) author.imageUrl else null
            // Author data appears only when the author changed and there is a name or an image
            // URL. The image URL is passed as username.
            if (isAuthorChanged && (formattedName != null || authorImageUrl != null)) {
                ChatItem.SectionHeader.AuthorData.AuthorNames(
                    displayName = formattedName,
                    username = authorImageUrl,
                )
            } else {
                ChatItem.SectionHeader.AuthorData.EmptyAuthorData.EMPTY
            }
        } else {
            // Authors other than OtherUser always get empty author data.
            ChatItem.SectionHeader.AuthorData.EmptyAuthorData.EMPTY
        }
        return ChatItem.SectionHeader(
            id = sectionId,
            timestampMillis = message.timestampMillis,
            authorData = authorData,
            showDateTime = isDaysChanged,
        )
    }
}
