/*
 * Loads one page of chat messages for the current session on the IO dispatcher and fills in button
 * captions. The stored session id is passed first and the argument second to loadMessages; if no
 * id is stored, MissingSessionException is thrown. One pass stores captions from quick-button,
 * video, image, persistent-button and carousel templates in ButtonCaptionRepository. A second pass
 * replaces each ButtonTemplate's caption with the stored one, if there is one.
 */
package app.usecase

import app.chat.Button
import app.chat.Message
import app.chat.PaginatedMessages
import app.concurrency.CoroutineHolder
import exception.MissingSessionException
import kotlinx.coroutines.withContext
import app.session.ButtonCaptionRepository
import repository.ConfigSource
import repository.LinkRepository

internal class ConversationHistoryUseCase(
    private val sessionDataRepository: ConfigSource,
    private val conversationRepository: LinkRepository,
    private val buttonCaptionRepository: ButtonCaptionRepository,
    private val dispatchersProvider: CoroutineHolder
) {
    suspend fun loadConversationHistory(conversationId: Long): PaginatedMessages =
        withContext(dispatchersProvider.getIo()) {
            return@withContext sessionDataRepository.getConversationId()?.let { sessionId ->
                val paginatedMessages =
                    conversationRepository.loadMessages(sessionId, conversationId)
                applyButtonCaptions(paginatedMessages)
            } ?: throw MissingSessionException()
        }

    private fun applyButtonCaptions(
        paginatedMessages: PaginatedMessages
    ): PaginatedMessages {
        // Remember captions of all buttons so that button templates can show them.
        for (message in paginatedMessages.messages) {
            // Quick buttons are stored by id directly; the other templates go through
            // collectButtonCaptions. Any other message type adds nothing.
            when (message) {
                is Message.QuickButtonsTemplate -> {
                    for (quickButton in message.buttons) {
                        buttonCaptionRepository.putCaption(quickButton.id, quickButton.caption)
                    }
                }
                is Message.VideoTemplate -> {
                    collectButtonCaptions(message.buttons)
                }
                is Message.ImageTemplate -> {
                    collectButtonCaptions(message.buttons)
                }
                is Message.PersistentButtonsTemplate -> {
                    collectButtonCaptions(message.buttons)
                }
                is Message.CarouselTemplate -> {
                    // The buttons of all carousel elements are flattened into one list.
                    collectButtonCaptions(message.elements.map { it.buttons }.flatten())
                }
                else -> {
                }
            }
        }

        // Running this pass after the first lets a ButtonTemplate take a caption from a template
        // that appears later on the same page.
        val messages = mutableListOf<Message>()

        for (message in paginatedMessages.messages) {
            val newMessage : Message = when (message) {
                is Message.ButtonTemplate -> {
                    val caption = buttonCaptionRepository.getCaption(message.buttonId)
                    // Example: a ButtonTemplate with buttonId 7 becomes a copy carrying the
                    // caption stored for 7, and it stays unchanged when none is stored.
                    caption?.let {
                        message.copy(caption = it)
                    } ?: message
                }
                else -> {
                    message
                }
            }
            messages.add(newMessage)
        }

        // Message order is kept, and all other page fields are copied unchanged.
        return paginatedMessages.copy(messages = messages)
    }

    /**
     * Only DefaultButton entries are stored; every other Button type is skipped.
     */
    fun collectButtonCaptions(buttons: List<Button>) {
        val defaultButtons = mutableListOf<Button.DefaultButton>()
        buttons.forEach {
            if (it is Button.DefaultButton) {
                defaultButtons.add(it)
            }
        }
        defaultButtons.forEach {
            buttonCaptionRepository.putCaption(it.buttonId, it.caption)
        }
    }
}
