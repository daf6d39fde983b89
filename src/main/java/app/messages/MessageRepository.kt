/*
 * Keeps the chat's message list as the latest value of a shared flow and changes it through one
 * synchronized reducer. Each public holder method wraps its arguments in an Action and passes it
 * to reduce. reduce reads the latest list, then either builds a changed copy and emits it or only
 * looks a message up. Index 0 is the start of the list: single new messages go in front, and
 * history pages are appended behind. Observers receive whole new MessagesWithPagination values,
 * and lookups turn a Failure into null.
 */
package app.messages

import ai.priledex.util.createReplayFlow
import ai.priledex.util.latestValue
import app.chat.ChatMessageEvent
import app.chat.ContentState
import app.chat.ContentUri
import app.chat.Message
import app.chat.MessageStatus
import app.chat.MessagesWithPagination
import chat.processor.withFlag
import chat.processor.withStatus
import messages.ChatMessagesHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import priledex.AppLogger

internal class MessageRepository : ChatMessagesHolder {

    /**
     * Sole state of the repository. Every change emits a whole new value instead of editing the
     * held list, and reduce and removeMessage both read it through latestValue.
     */
    private val messages: MutableSharedFlow<MessagesWithPagination> =
        createReplayFlow()

    override fun observeMessages(): Flow<MessagesWithPagination> = messages

    /**
     * Every change or lookup the holder supports, as input to reduce.
     */
    sealed class Action {
        data class UpdateMessageStatus(
            val messageId: String,
            val messageStatus: MessageStatus
        ) : Action()

        data class GetMessage(val messageId: String) : Action()

        data class GetFileMessage(val fileId: String) : Action()

        data class UpdateFileDownloadStatus(
            val fileId: String,
            val fileDownloadStatus: ContentState,
            val contentUri: ContentUri?
        ) : Action()

        data class UpdateFileMessageAfterSuccessfulUpload(
            val draftFileId: String,
            val uploadedFileData: ChatMessageEvent
        ) : Action()

        data class ChangeDetailsVisibility(
            val messageId: String
        ) : Action()

        data class AddMessagesToTheBack(
            val messages: List<Message>,
            val hasMorePages: Boolean
        ) : Action()

        data class AddMessageOnStart(
            val message: Message
        ) : Action()

        object ClearAll : Action()
    }

    /**
     * Success carries a message only for the two lookups. Failure covers a message that is not
     * found, a rejected duplicate typing message and any exception caught inside reduce.
     */
    sealed class Result {
        data class Success(val message: Message? = null) : Result()
        object Failure : Result()
    }

    /**
     * Synchronized on the instance, as is removeMessage, so two read-copy-emit sequences cannot
     * interleave and lose each other's change.
     */
    @Synchronized
    fun reduce(action: Action): Result {
        // Before any emission the reducer starts from an empty list with no further pages.
        val currentMessages = messages.latestValue() ?: MessagesWithPagination(
            messages = emptyList(),
            hasMorePages = false
        )
        val messagesList = currentMessages.messages
        return when (action) {
            is Action.AddMessagesToTheBack -> runCatching {
                // Appends a history page behind the messages already held, e.g. held [C, B] plus
                // page [A] gives [C, B, A].
                val updatedMessages = messagesList.toMutableList().apply {
                    addAll(action.messages)
                }
                val newCurrentMessages = MessagesWithPagination.of(
                    messages = updatedMessages,
                    hasMorePages = (action.hasMorePages ?: currentMessages.hasMorePages)
                )
                messages.tryEmit(newCurrentMessages)
                Result.Success()
            }.getOrElse { Result.Failure }

            is Action.AddMessageOnStart -> runCatching {
                val updatedMessages = messagesList.toMutableList()
                // Example: the front is already TypingOn and another TypingOn arrives, so nothing
                // is emitted and Failure is returned.
                if (action.message is Message.TypingOn && updatedMessages.getOrNull(0) is Message.TypingOn) {
                    // We don't want to add multiple "typing..." messages
                    return@runCatching Result.Failure
                }

                // A new message replaces a leading typing indicator: [TypingOn, A] plus B becomes
                // [B, A], while a new TypingOn over [A] gives [TypingOn, A].
                if (updatedMessages.getOrNull(0) is Message.TypingOn) {
                    updatedMessages.removeAt(0)
                }

                updatedMessages.add(0, action.message)
                emitResult(currentMessages, this, updatedMessages)
            }.getOrElse { Result.Failure }

            // Only removes a leading "typing..." message
            is Action.ClearAll -> runCatching {
                val updatedMessages = messagesList.toMutableList()

                if (updatedMessages.getOrNull(0) is Message.TypingOn) {
                    updatedMessages.removeAt(0)
                }

                emitResult(currentMessages, this, updatedMessages)
            }.getOrElse { Result.Failure }

            is Action.ChangeDetailsVisibility -> runCatching {
                // Toggles every message whose id matches and hides any other open one. E.g. with A
                // open, tapping B gives B open and A closed, and tapping an open A again closes
                // it.
                val updatedMessages = messagesList
                    .map {
                        when {
                            it.id == action.messageId -> it.withFlag(showDetails = !it.showDetails)
                            it.showDetails -> it.withFlag(showDetails = false) // only one message can be shown
                            else -> it
                        }
                    }
                    .toMutableList()
                emitResult(currentMessages, this, updatedMessages)
            }.getOrElse { Result.Failure }

            is Action.GetFileMessage -> runCatching {
                // Returns the first file message with this fileId, so later duplicates are never
                // returned.
                messagesList.firstOrNull { message ->
                    message is Message.FileMessage && message.fileId == action.fileId
                }?.let { message ->
                    Result.Success(message)
                } ?: run {
                    AppLogger.log("Message with flleId: ${action.fileId} not found.")
                    Result.Failure
                }
            }.getOrElse { Result.Failure }

            is Action.GetMessage -> runCatching {
                // Lookup by id only; nothing is emitted.
                messagesList.firstOrNull { message ->
                    message.id == action.messageId
                }?.let { message ->
                    Result.Success(message)
                } ?: run {
                    AppLogger.log("Message with id: ${action.messageId} not found.")
                    Result.Failure
                }
            }.getOrElse { Result.Failure }

            is Action.UpdateFileDownloadStatus -> runCatching {
                // The copy is edited while the original list is searched, so the found index is
                // valid for both.
                val updatedMessages = messagesList.toMutableList()
                messagesList
                    .withIndex()
                    .firstOrNull { (_, message) ->
                        message is Message.FileMessage && message.fileId == action.fileId
                    }?.let { (index, message) ->
                        (message as? Message.FileMessage)?.let {
                            val updated = it.copy(
                                fileDownloadStatus = action.fileDownloadStatus,
                                contentUri = action.contentUri
                            )
                            updatedMessages[index] = updated
                            // runCatching and let are inline, so this return leaves reduce itself
                            // with emitResult's Result and skips the log and Failure below.
                            return emitResult(currentMessages, this, updatedMessages)
                        }
                    }

                // Reached only when no file message has this fileId.
                AppLogger.log("Could not change file download status. fileId: ${action.fileId}")
                Result.Failure
            }.getOrElse { Result.Failure }

            is Action.UpdateFileMessageAfterSuccessfulUpload -> runCatching {
                val updatedMessages = messagesList.toMutableList()
                messagesList
                    .withIndex()
                    .firstOrNull { (_, message) ->
                        message is Message.FileMessage && message.fileId == action.draftFileId
                    }?.let { (index, message) ->
                        (message as? Message.FileMessage)?.let {
                            // Replaces the file data and marks the message delivered and
                            // downloaded. fileId is not among the copied fields, so the message
                            // keeps its draft id.
                            val updated = it.copy(
                                fileDownloadStatus = ContentState.DOWNLOAD_COMPLETED,
                                fileName = action.uploadedFileData.fileName,
                                fileUrl = action.uploadedFileData.fileUrl,
                                dimensions = action.uploadedFileData.dimensions,
                                fileType = action.uploadedFileData.fileType,
                                messageStatus = MessageStatus.DELIVERED
                            )
                            updatedMessages[index] = updated
                            return emitResult(currentMessages, this, updatedMessages)
                        }
                    }

                AppLogger.log("Could not update file after successful upload. fileId: ${action.draftFileId}")
                Result.Failure
            }.getOrElse { Result.Failure }

            is Action.UpdateMessageStatus -> runCatching {
                val updatedMessages = messagesList.toMutableList()
                // Only the first message with the id gets the new status, whereas removeMessage
                // drops every match.
                messagesList
                    .withIndex()
                    .firstOrNull { (_, message) ->
                        message.id == action.messageId
                    }?.let { (index, message) ->
                        updatedMessages[index] = message.withStatus(action.messageStatus)
                        return emitResult(currentMessages, this, updatedMessages)
                    }

                AppLogger.log("Could not update message with id: ${action.messageId}. Cause: Message not found.")
                Result.Failure
            }.getOrElse { Result.Failure }
        }
    }

    /**
     * Shared tail of most writes. It wraps the edited list with the current hasMorePages unchanged
     * and emits it on the given repository's flow, and because it is called only from reduce it
     * runs under the same lock.
     */
    private fun emitResult(
        currentMessages: MessagesWithPagination,
        messageRepository: MessageRepository,
        updatedMessages: MutableList<Message>
    ): Result = runCatching {
        val updatedAllMessages = MessagesWithPagination.of(
            messages = updatedMessages,
            hasMorePages = currentMessages.hasMorePages
        )

        messageRepository.messages.tryEmit(updatedAllMessages)
        Result.Success()
    }.getOrElse { Result.Failure }

    /**
     * The holder methods ignore reduce's Result, so a write that finds nothing leaves only a log
     * line.
     */
    override fun changeDetailsVisibility(messageId: String) {
        reduce(Action.ChangeDetailsVisibility(messageId))
    }

    override fun updateStatus(
        messageId: String,
        messageStatus: MessageStatus
    ) {
        reduce(Action.UpdateMessageStatus(messageId, messageStatus))
    }

    override fun clearAll() {
        reduce(Action.ClearAll)
    }

    override fun findMessage(messageId: String): Message? {
        // A Failure, whether the message is not found or an exception occurs, becomes null.
        return (reduce(Action.GetMessage(messageId)) as? Result.Success)?.message
    }

    override fun findFileMessage(fileId: String): Message.FileMessage? {
        // The second cast narrows to FileMessage, and GetFileMessage only ever matches file
        // messages.
        return (reduce(Action.GetFileMessage(fileId)) as? Result.Success)?.message as? Message.FileMessage
    }

    override fun addMessage(message: Message) {
        reduce(Action.AddMessageOnStart(message))
    }

    /**
     * Drops every message with this id; nothing is emitted before the first list.
     */
    @Synchronized
    override fun removeMessage(messageId: String) {
        // Runs outside reduce but under the same lock, and copy keeps hasMorePages.
        val currentMessages = messages.latestValue() ?: return
        messages.tryEmit(currentMessages.copy(messages = currentMessages.messages.filterNot { it.id == messageId }))
    }

    override fun updateFileState(
        fileId: String,
        fileDownloadStatus: ContentState,
        contentUri: ContentUri?
    ) {
        reduce(Action.UpdateFileDownloadStatus(fileId, fileDownloadStatus, contentUri))
    }

    /**
     * Appends the page behind the held messages through AddMessagesToTheBack, so calling it twice
     * leaves both pages in call order.
     */
    override fun setHistory(messages: List<Message>, hasMorePages: Boolean) {
        reduce(Action.AddMessagesToTheBack(messages, hasMorePages))
    }

    override fun applyEvent(
        draftFileId: String,
        uploadedFileData: ChatMessageEvent
    ) {
        // Finds the message by its draft id, so the message must still be in the list under that
        // id when the upload finishes.
        reduce(Action.UpdateFileMessageAfterSuccessfulUpload(draftFileId, uploadedFileData))
    }
}
