/*
 * Uploads a local file to the current conversation, tagged with its detected MIME type, and
 * returns the chat message event the repository produces.
 */
package app.usecase

import app.chat.ChatMessageEvent
import errors.NotInitializedException
import java.io.File
import repository.ConfigSource
import repository.LinkRepository
import storage.LocalDatabase

internal class FileUploadUseCase(
    private val conversationRepository: LinkRepository,
    private val sessionDataRepository: ConfigSource,
    private val fileHelper: LocalDatabase
) {
    suspend fun uploadFile(file: File, name: String): ChatMessageEvent {
        // Both the configuration, for instanceId, and the session ID must be set; otherwise
        // NotInitializedException is thrown before the file is inspected or sent.
        val config = sessionDataRepository.getConfiguration() ?: throw NotInitializedException()
        val sessionId = sessionDataRepository.getSessionId() ?: throw NotInitializedException()
        val mimeType = fileHelper.getFileMimeType(file)
        return conversationRepository.uploadFile(mimeType, file, sessionId, config.instanceId, name)
    }
}
